package app.qualenex;

/** Rating of a given pronunciation item on Qualenex */
public final class Rating
{
    /**
     * Stars from 0 to 5, from the share of positive votes; 0 when nobody voted.
     */
    public float rating;
    public int votes;
}
