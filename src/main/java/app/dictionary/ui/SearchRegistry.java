/*
 * Two raw lists filled elsewhere. Elements are cast to SearchCallback or ActionProvider only when
 * read, so a wrong type fails at that point.
 */
package app.dictionary.ui;

import java.util.ArrayList;

/**
 * searchers holds the SearchCallbacks run for each QueryRequest; handlers holds the
 * ActionProviders asked for the "initial" actions.
 */
public final class SearchRegistry {

    public final ArrayList searchers = new ArrayList();
    public final ArrayList handlers = new ArrayList();
}
