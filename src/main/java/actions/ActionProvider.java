/*
 * HostActivity calls provide with the adapter name "initial".
 */
package actions;

import data.LanguageInfo;

/**
 * Gives the actions for an adapter name: an ActionList in the pair's second, or null for none.
 */
public interface ActionProvider {

    LanguageInfo provide(String adapter);
}
