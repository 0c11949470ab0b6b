/*
 * HostActivity instantiates getFragmentClass through its no-argument constructor.
 */
package actions;

/**
 * An action shown as a fragment of the given class.
 */
public interface FragmentAction {

    Class getFragmentClass();

    String getName();
}
