/*
 * Language entry keyed by its code: equals and hashCode use only the code, so two entries with the
 * same code but different names are equal.
 */
package app.qualenex;

public final class Language
{
    public final String code;
    public final String name;
    public final String lowerName;

    public Language(String code, String name)
    {
        this.code = code;
        this.name = name;
        // lowerName uses the default locale's lower-casing and is the text that pronunciation rows
        // display.
        this.lowerName = name.toLowerCase();
    }

    public final String getLabel()
    {
        final String label = " (";
        final String task = ")";
        // For example, name "German" and code "de" give "German (de)".
        return name + label + code + task;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        } else if (obj != null && Language.class == obj.getClass())
        {
            var language = (Language) obj;
            return this.code.equals(language.code);
        } else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        return this.code.hashCode();
    }

    @Override
    public final String toString()
    {
        return getLabel();
    }
}
