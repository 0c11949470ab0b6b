/*
 * Runs a dictionary search screen. The user types a query, the fragment posts a search request on
 * the app event bus, and results, a status line and a suggestions popup are shown. Bus handlers
 * receive results, failures, errors, suggestions and external queries, and each one is dropped
 * unless shouldIgnore passes it and its position matches the activity's position. setState is the
 * central switch: it sets the status text, the keyboard focus, whether the result list or the
 * status shows, and the crossfade between the search button and the loading view. The
 * searchController keeps the query and results across view recreation, and saved state is restored
 * in onCreateView under the keys "state" and "query".
 */
package org.solovyev.android.dictionary;

import tasks.DelayedSearchTask;

import errors.ErrorResult;
import errors.NoInternetError;
import errors.ServerError;

import scheduler.ScheduledTask;

import adapters.ObservableAdapter;

import popup.PopupShowTask;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.emoji2.text.o_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.dictionary.ui.AdapterObserver;
import app.dictionary.ui.App;
import app.dictionary.ui.BaseFragment;
import app.dictionary.ui.ClearClickListener;
import app.dictionary.ui.EditorActionListener;
import app.dictionary.ui.FadeTransition;
import app.dictionary.ui.FocusListener;
import app.dictionary.ui.HostActivity;
import app.dictionary.ui.KeyListener;
import app.dictionary.ui.LayoutObserver;
import app.dictionary.ui.MessageTarget;
import app.dictionary.ui.PopupLayoutListener;
import app.dictionary.ui.PreferenceListener;
import core.QueryHistoryHost;
import app.dictionary.ui.QueryPosition;
import app.dictionary.ui.QueryRequest;
import app.dictionary.ui.QueryTextWatcher;
import app.dictionary.ui.ResultsAdapter;
import app.dictionary.ui.SearchFailedEvent;
import app.dictionary.ui.SearchResult;
import app.dictionary.ui.SearchState;
import app.dictionary.ui.SuggestionsAdapter;
import app.dictionary.ui.SuggestionsFoundEvent;
import app.dictionary.ui.SuggestionsPopup;
import app.dictionary.ui.ToggleAnimatorListener;
import app.dictionary.ui.TwoPaneActivity;

import listeners.ClickListener;

import events.EventHandler;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import display.ScreenSize;

import links.LinkMovementHolder;

import storage.LanguageStore;

import callbacks.ChangeCallback;

/**
 * The handlers and setState use views assigned in onCreateView, so they rely on that method having
 * run first.
 */
public class SearchFragment extends BaseFragment {

    /**
     * Passed only to the ResultsAdapter built in onCreateView.
     */
    public final o_2 adapterHelper;
    /**
     * Shared popup state. Each dismissal path sets its dismissRequested flag before calling
     * dismiss on the window.
     */
    public final SuggestionsPopup suggestionsPopup;
    /**
     * Created once per fragment instance, so its query and results outlive the fragment's view and
     * are replayed when the view is rebuilt.
     */
    public final SearchController searchController;
    public EditText queryEditText;
    public RecyclerView resultsView;
    public View searchButton;
    public QueryTextWatcher textWatcher;
    /**
     * Pending task on the handler. onPause removes it from the handler and sets it back to null.
     */
    public ScheduledTask scheduledTask;
    /**
     * Starts as INITIAL. Only setState writes it.
     */
    public SearchState state;
    public View loadingView;
    public TextView statusView;
    public View header;
    public View clearButton;
    public ResultsAdapter resultsAdapter;
    public final Handler handler;
    /**
     * Set from the "no-search" argument in onCreate. When true, the header is hidden and
     * suggestion events are ignored.
     */
    public boolean noSearch;
    public final DelayedSearchTask delayedSearchTask;

    /**
     * The fragment registers on the bus here and unregisters in onDestroy, so it receives bus
     * events for its whole lifetime, not only while its view exists.
     */
    public SearchFragment() {
        this.suggestionsPopup = new SuggestionsPopup(new LanguageStore(this, 21), new ChangeCallback(this, 16));
        this.searchController = new SearchController(this);
        o_2 helper = new o_2(8);
        new SparseArray<>();
        this.adapterHelper = helper;
        this.handler = App.handler;
        this.delayedSearchTask = new DelayedSearchTask(this, 20);
        this.state = SearchState.INITIAL;
        App.bus.register(this);
    }

    /**
     * Works only when the activity is a HostActivity whose window has a decor view. Any animator
     * still running on the shared toggle listener is cancelled first, so only one fade drives the
     * window at a time. The new animator runs from 0 to 1 after a 250 ms delay for 250 ms.
     * FadeTransition applies each value in the direction given by hiding, and the toggle listener
     * receives the start and end callbacks.
     */
    public static void animateWindow(SearchFragment searchFragment, boolean hiding) {
        FragmentActivity activity = searchFragment.getActivity();
        if (activity instanceof HostActivity) {
            ToggleAnimatorListener toggleListener = ((HostActivity)activity).toggleListener;
            HostActivity hostActivity = toggleListener.activity;
            Window window = hostActivity.getWindow();
            View decorView = window == null ? null : window.getDecorView();
            if (decorView != null) {
                FadeTransition fadeTransition = new FadeTransition(hostActivity, hiding, decorView);
                ValueAnimator valueAnimator = toggleListener.animator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                ValueAnimator valueAnimatorOfObject = ValueAnimator.ofObject(new FloatEvaluator(), new Float(0.0f), new Float(1.0f));
                toggleListener.animator = valueAnimatorOfObject;
                valueAnimatorOfObject.setStartDelay(250L);
                toggleListener.animator.setDuration(250L);
                toggleListener.animator.addUpdateListener(fadeTransition);
                toggleListener.animator.addListener(toggleListener);
                toggleListener.animator.start();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // A missing bundle of arguments, or a missing "no-search" key, leaves noSearch false.
        super.onCreate(bundle);
        Bundle args = this.getArguments();
        if (args != null && args.getBoolean("no-search", false)) {
            this.noSearch = true;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int columns;
        View view = layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);
        this.header = view.findViewById(R.id.header);
        EditText editText = (EditText)view.findViewById(R.id.query);
        this.queryEditText = editText;
        // The watcher is kept in a field as well as attached to the field, so other code can reach
        // the same instance.
        QueryTextWatcher watcher = new QueryTextWatcher(this);
        this.textWatcher = watcher;
        editText.addTextChangedListener(watcher);
        this.queryEditText.setOnEditorActionListener(new EditorActionListener(this));
        this.queryEditText.setOnKeyListener(new KeyListener(this));
        this.queryEditText.setOnFocusChangeListener(new FocusListener(this));
        View searchButton = view.findViewById(R.id.search_button);
        this.searchButton = searchButton;
        searchButton.setOnClickListener(new ClickListener(this, 3));
        this.loadingView = view.findViewById(R.id.loading);
        View clearButton = view.findViewById(R.id.clear_query);
        this.clearButton = clearButton;
        FragmentActivity activity = getActivity();
        clearButton.setOnClickListener(new ClearClickListener(this, activity));
        if (this.noSearch) {
            // With noSearch the header stays hidden, and suggestions are never shown.
            this.header.setVisibility(View.GONE);
        }
        // The adapter starts with no items, so updateResultsVisibility below first shows the
        // status text instead of the list.
        this.resultsAdapter = new ResultsAdapter(activity, this.adapterHelper);
        this.statusView = (TextView)view.findViewById(R.id.status);
        TextView textView = this.statusView;
        // A shared movement method makes link spans in the status text clickable, such as those
        // set for the nothing-found message.
        android.text.method.MovementMethod movementMethod = LinkMovementHolder.movementMethod;
        textView.setMovementMethod(movementMethod);
        this.resultsView = view.findViewById(R.id.search_results).findViewById(R.id.list);
        // A boolean resource picks between a single-column list with dividers and a staggered
        // grid.
        boolean asList = App.context.getResources().getBoolean(R.bool.results_as_list);
        Query query = null;
        if (asList) {
            this.resultsView.setLayoutManager(new LinearLayoutManager());
            RecyclerView recyclerView = this.resultsView;
            int[] iArr = new int[]{android.R.attr.listDivider};
            // The theme's list divider is tried first. If the theme has none, the app's own
            // drawable is used instead.
            TypedArray typedArrayObtainStyledAttributes = activity.obtainStyledAttributes(null, iArr);
            Drawable drawable = typedArrayObtainStyledAttributes.getDrawable(0);
            typedArrayObtainStyledAttributes.recycle();
            if (drawable == null) {
                drawable = activity.getDrawable(R.drawable.list_divider);
            }
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration();
            dividerItemDecoration.divider = drawable;
            // A null drawable gives a zero-sized divider rather than failing.
            dividerItemDecoration.height = drawable == null ? 0 : drawable.getIntrinsicHeight();
            dividerItemDecoration.width = drawable == null ? 0 : drawable.getIntrinsicWidth();
            recyclerView.addItemDecoration(dividerItemDecoration);
        } else {
            // A two-pane host always gets one column.
            if (getActivity() instanceof TwoPaneActivity) {
                columns = 1;
            } else {
                // Column count scales with the shorter screen side, between 1 and 4
                ScreenSize screenSize = App.screenSize;
                // For example, a shorter side of 600 dp gives 2.4, which rounds to 2 columns. 1100
                // dp gives 4.4, which rounds to 4. 100 dp rounds to 0 and is raised to 1.
                float shorterSide = Math.min(screenSize.widthDp, screenSize.heightDp);
                float scaled = shorterSide / 250.0f;
                columns = Math.round(scaled);
                int capped = Math.min(columns, 4);
                columns = Math.max(capped, 1);
            }
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(columns);
            this.resultsView.setLayoutManager(staggeredGridLayoutManager);
            ObservableAdapter observableAdapter = this.resultsAdapter;
            // The observer is given the manager and the column count so it can react to adapter
            // changes in grid mode only.
            LayoutObserver layoutObserver = new LayoutObserver(this, staggeredGridLayoutManager, columns);
            observableAdapter.observable.registerObserver(layoutObserver);
        }
        this.resultsView.setAdapter(this.resultsAdapter);
        this.resultsView.setHasFixedSize(true);
        ObservableAdapter observableAdapter2 = this.resultsAdapter;
        // Registered in both layouts, after the grid-only observer where there is one.
        AdapterObserver observer = new AdapterObserver(this);
        observableAdapter2.observable.registerObserver(observer);
        updateResultsVisibility();
        // A controller query means a previous view showed results. Those results are pushed into
        // the new adapter before any saved state is applied.
        Query controllerQuery = this.searchController.query;
        if (controllerQuery != null) {
            // The state is captured before the stored results are replayed through
            // searchController.show and set again afterwards, so whatever the replay sets is
            // overwritten.
            SearchState searchState = this.state;
            Iterator it = this.searchController.results.iterator();
            while (it.hasNext()) {
                SearchResult searchResult = (SearchResult)it.next();
                this.searchController.show(searchResult, true);
            }
            setState(searchState, null);
        }
        SearchState searchState2 = SearchState.SEARCHING;
        // Saved state takes priority. Without it, the last query in the host's history, if any, is
        // shown as SEARCHING. The activity must be a QueryHistoryHost or the cast fails.
        if (bundle != null) {
            showQuery((SearchState)bundle.getSerializable("state"), bundle.getParcelable("query"));
        } else {
            LinkedList historyQueries = ((QueryHistoryHost)activity).history.queries;
            if (!historyQueries.isEmpty()) {
                query = (Query)historyQueries.getLast();
            }
            if (query != null) {
                showQuery(searchState2, query);
            }
        }
        // Matches the crossfade to the final state. Unlike setState, this call passes false when
        // the state is not SEARCHING.
        if (this.state == searchState2) {
            App.crossFade(this.loadingView, this.searchButton, true);
        } else {
            App.crossFade(this.searchButton, this.loadingView, false);
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        // Balances the registration in the constructor.
        App.bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Closes the suggestions popup so it does not outlive the paused screen.
        SuggestionsPopup suggestionsPopup = this.suggestionsPopup;

        suggestionsPopup.dismissRequested = true;
        PopupWindow popupWindow = suggestionsPopup.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // The pending scheduled task is reached through the controller's fragment reference, then
        // removed from the handler and cleared.
        SearchController controller = this.searchController;
        SearchFragment fragment = controller.fragment;
        ScheduledTask task = fragment.scheduledTask;

        if (task != null) {
            fragment.handler.removeCallbacks(task);
            fragment.scheduledTask = null;
        }

        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The keys "state" and "query" must match the ones read back in onCreateView.
        bundle.putSerializable("state", this.state);
        // readQuery rebuilds a Query from the field text only. When the controller holds a query
        // with the same text, that richer object is saved instead.
        Query queryReadQuery = readQuery();
        Query controllerQuery = this.searchController.query;
        if (controllerQuery != null && controllerQuery.text.equals(queryReadQuery.text)) {
            queryReadQuery = controllerQuery;
        }
        bundle.putParcelable("query", queryReadQuery);
    }

    /**
     * Trims the field text and uses it as both arguments of Query.create, with the flag false. For
     * example, "  cat " becomes "cat" for both.
     */
    public final Query readQuery() {
        String string = this.queryEditText.getText().toString().trim();
        return Query.create(string, string, false);
    }

    public final void showQuery(SearchState searchState, Query query) {
        // The field is filled before setState so that the status and the field show the same
        // query.
        this.queryEditText.setText(query.text);
        setState(searchState, query);
        // A restored SEARCHING or SEARCH_DONE state triggers a new search only when
        // searchController.query is null.
        boolean noQuery = this.searchController.query == null;
        if (noQuery && (searchState == SearchState.SEARCH_DONE || searchState == SearchState.SEARCHING)) {
            search(query);
        }
    }

    /**
     * An empty searchText returns at once: no request is posted, the state stays as it is, and the
     * popup stays open.
     */
    public final void search(Query query) {
        if (TextUtils.isEmpty(query.searchText)) {
            return;
        }
        SearchController controller = this.searchController;
        // startOver is always called, even when the state is already SEARCH_FAILED, so the
        // controller sees every non-empty query.
        boolean restarted = controller.startOver(query);
        // A failed state always retries. Otherwise a request is posted only when
        // searchController.startOver accepts the query.
        if (this.state == SearchState.SEARCH_FAILED || restarted) {
            setState(SearchState.SEARCHING, query);
            // The request carries the activity's position, which the result, failure and
            // suggestion handlers later match against.
            App.bus.post(new QueryRequest(query, App.getPosition(getActivity())));
        } else {
            // Without a new request, an INITIAL screen with a controller query checks the stored
            // results. For example, no results, or only results with empty entries, gives
            // SEARCH_DONE. The first result with entries stops the loop and leaves the state
            // unchanged.
            if (this.state == SearchState.INITIAL && controller.query != null) {
                // Done only when no result has any entries
                Iterator it = controller.results.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        setState(SearchState.SEARCH_DONE, query);
                        break;
                    }
                    List entries = Collections.unmodifiableList(((SearchResult)it.next()).entries);
                    if (!entries.isEmpty()) {
                        break;
                    }
                }
            }
        }
        // Every non-empty query closes the suggestions popup, whichever branch ran.
        SuggestionsPopup suggestionsPopup = this.suggestionsPopup;
        suggestionsPopup.dismissRequested = true;
        PopupWindow popupWindow = suggestionsPopup.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Branches on the state's ordinal. Ordinal 0 shows the prompt, 1 shows "searching for" and
     * hides the keyboard, 2 shows the failure text and empties the results, and 3 shows the
     * nothing-found text. The crossfade at the end compares against SEARCHING directly.
     */
    public final void setState(SearchState searchState, Query query) {
        this.state = searchState;
        int ordinal = searchState.ordinal();
        CharSequence status;

        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    // Ordinal 3 with a null query leaves the status text unchanged.
                    if (ordinal == 3 && query != null) {

                        // Query.EMPTY gets the plain message, with no query text or link.
                        if (Query.EMPTY.equals(query)) {

                            status = requireContext().getResources().getString(R.string.nothing_found);

                        } else {

                            String string = query.text;

                            // Stays empty for empty text. Otherwise the text is URL-encoded, for
                            // example "a b" becomes "a+b", and the raw text is used if encoding
                            // throws.
                            String encoded = "";

                            if (!TextUtils.isEmpty(string)) {
                                try {
                                    encoded = URLEncoder.encode(string, "UTF-8");

                                } catch (Throwable th) {
                                    encoded = string;
                                }
                            }

                            // The raw text and its encoded form fill the two placeholders of the
                            // nothing_found_for string before the HTML is parsed.
                            Object[] formatArgs = {string, encoded};

                            status = Html.fromHtml(requireContext().getResources().getString(R.string.nothing_found_for, formatArgs));

                            // Replace plain URL spans with the fragment's own clickable spans
                            if (status instanceof Spannable) {
                                Spanned spanned = (Spanned)status;
                                URLSpan[] urlSpans =
                                                spanned.getSpans(0, status.length(), URLSpan.class);
                                for (URLSpan urlSpan : urlSpans) {
                                    int spanStart = spanned.getSpanStart(urlSpan);
                                    int spanEnd = spanned.getSpanEnd(urlSpan);
                                    int spanFlags = spanned.getSpanFlags(urlSpan);
                                    String url = urlSpan.getURL();
                                    Spannable spannable = (Spannable)status;
                                    spannable.removeSpan(urlSpan);
                                    // The new span keeps the old span's range and flags and gets
                                    // the URL in both arguments, so only the click handling
                                    // changes.
                                    spannable.setSpan(new StatusLinkSpan(this, url, url), spanStart, spanEnd, spanFlags);
                                }
                            }
                        }

                        this.statusView.setText(status);
                    }
                } else {
                    // Clearing the items and notifying removes stale results, so the status text
                    // can take the list's place.
                    status = requireContext().getResources().getString(R.string.search_failed);
                    this.statusView.setText(status);
                    ResultsAdapter adapter = this.resultsAdapter;
                    adapter.items.clear();
                    adapter.observable.notifyChanged();
                }
            } else {
                // The keyboard is hidden and focus cleared even when the query is null and the
                // status text stays unchanged.
                if (query != null) {
                    TextView textView = this.statusView;
                    Resources resources = requireContext().getResources();

                    Object[] args = { query.text};
                    String searching = resources.getString(R.string.searching_for, args);
                    Spanned html = Html.fromHtml(searching);
                    textView.setText(html);
                }
                Activity activity = getActivity();

                View currentFocus = activity.getCurrentFocus();

                if (currentFocus != null) {
                    InputMethodManager inputMethodManager =
                                    (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                                    currentFocus.getWindowToken(), 0);
                    currentFocus.clearFocus();
                }
            }
        } else {
            // A query is given back focus only when the caller supplies one. The prompt text is
            // set either way.
            if (query != null) {
                this.queryEditText.requestFocus();
            }
            status = requireContext().getResources().getString(R.string.search_prompt);
            this.statusView.setText(status);
        }

        // Visibility is recomputed here only when the adapter is empty. With items present, it is
        // left as it is.
        if (this.resultsAdapter.items.isEmpty()) {
            updateResultsVisibility();
        }

        if (searchState == SearchState.SEARCHING) {
            App.crossFade(this.loadingView, this.searchButton, true);
        } else {
            App.crossFade(this.searchButton, this.loadingView, true);
        }
    }

    /**
     * Exactly one of the result list and the status text is visible at a time, chosen by whether
     * the adapter has items.
     */
    public final void updateResultsVisibility() {
        if (this.resultsAdapter.items.isEmpty()) {
            this.resultsView.setVisibility(View.GONE);
            this.statusView.setVisibility(View.VISIBLE);
        } else {
            this.resultsView.setVisibility(View.VISIBLE);
            this.statusView.setVisibility(View.GONE);
        }
    }

    /**
     * Another component asks this screen to search. The field is filled first so the text matches
     * what later result events are compared against.
     */
    @EventHandler
    public void onExternalFindEvent(QueryPosition queryByPositionCommand) {
        if (shouldIgnore(queryByPositionCommand)) {
            return;
        }
        if (queryByPositionCommand.position != App.getPosition(getActivity())) {
            return;
        }
        EditText editText = this.queryEditText;
        Query query = queryByPositionCommand.query;
        editText.setText(query.text);
        search(query);
    }

    /**
     * A result is shown only if the field still holds its query text. For example, results for
     * "cat" that arrive after the user typed "dog" are dropped.
     */
    @EventHandler
    public void onFound(MessageTarget queryResultsEvent) {
        if (shouldIgnore(queryResultsEvent)) {
            return;
        }
        if (queryResultsEvent.position != App.getPosition(getActivity())) {
            return;
        }
        Query queryReadQuery = readQuery();

        SearchResult result = queryResultsEvent.result;

        Query query = result.query;

        if (queryReadQuery.text.equals(query.text)) {
            this.searchController.show(result, false);
        }
    }

    /**
     * Picks a message by error type: no internet, server, or unknown for any other type, including
     * null. The toast uses the app context rather than the activity.
     */
    @EventHandler
    public void onInternetError(PreferenceListener internetErrorEvent) {
        if (shouldIgnore(internetErrorEvent)) {
            return;
        }
        if (internetErrorEvent.position != App.getPosition(getActivity())) {
            return;
        }

        Context context = getActivity();

        ErrorResult errorResult = internetErrorEvent.result;

        int id = R.string.error_unknown;

        if (errorResult instanceof NoInternetError) {
            id = R.string.error_no_internet;

        } else if (errorResult instanceof ServerError) {
            id = R.string.error_server;
        }

        String string = context.getString(id);

        Toast.makeText(App.context, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * The failure is shown through setState with Query.NONE. The error is then reposted as a
     * PreferenceListener event with the same position, which onInternetError on this fragment
     * picks up to show the toast.
     */
    @EventHandler
    public void onSearchFailed(SearchFailedEvent queryFailedEvent) {
        if (shouldIgnore(queryFailedEvent)) {
            return;
        }
        if (queryFailedEvent.position != App.getPosition(getActivity())) {
            return;
        }
        ErrorResult error = queryFailedEvent.error;

        setState(SearchState.SEARCH_FAILED, Query.NONE);

        events.EventBus bus = App.bus;
        bus.post(new PreferenceListener(error, queryFailedEvent.position));
    }

    /**
     * Suggestions are used only when noSearch is off and the event's query equals the trimmed
     * field text, so late suggestions for older text are dropped.
     */
    @EventHandler
    public void onSuggestionsFound(SuggestionsFoundEvent suggestionsFoundEvent) {
        if (shouldIgnore(suggestionsFoundEvent)) {
            return;
        }
        if (suggestionsFoundEvent.position != App.getPosition(getActivity())) {
            return;
        }

        String string = this.queryEditText.getText().toString().trim();

        String str = suggestionsFoundEvent.query;

        boolean matches = string.equals(str);
        FragmentActivity activity;
        SuggestionsPopup suggestionsPopup;

        if (this.noSearch || !matches) {
            return;
        }

        List<String> list = suggestionsFoundEvent.suggestions;

        if (list.isEmpty()) {

            // An empty list closes any open popup. The adapter keeps its old items.
            suggestionsPopup = this.suggestionsPopup;
            // Unlike search and onPause, an empty suggestion list closes the popup with dismissRequested
            // set to false.
            suggestionsPopup.dismissRequested = false;

            PopupWindow popupWindow = suggestionsPopup.popupWindow;

            if (popupWindow != null) {
                popupWindow.dismiss();
            }

        } else {
            activity = getActivity();
            suggestionsPopup = this.suggestionsPopup;

            // The offset is read from resources on each non-empty event before the popup is
            // placed.
            suggestionsPopup.offset = activity.getResources()
                            .getDimensionPixelSize(
                                            R.dimen.suggestions_offset);

            PopupLayoutListener layoutListener = suggestionsPopup.layoutListener;

            // Resets the stored location before the layout listener is moved to the header.
            layoutListener.location[0] = 0;
            layoutListener.location[1] = 0;

            // Move the layout listener from the previous anchor to the header
            View otherView = layoutListener.popup.anchor;

            if (otherView != null) {
                ViewTreeObserver viewTreeObserver1 = otherView.getViewTreeObserver();
                if (viewTreeObserver1 != null) {
                    viewTreeObserver1.removeOnGlobalLayoutListener(layoutListener);
                }
            }

            ViewTreeObserver viewTreeObserver2 = header.getViewTreeObserver();

            if (viewTreeObserver2 != null) {
                viewTreeObserver2.addOnGlobalLayoutListener(layoutListener);
            }

            // The popup window is built once. Its width is the header width at that moment, and its
            // height wraps the content.
            if (suggestionsPopup.popupWindow == null) {
                // The header becomes the anchor only when the window is first built.
                suggestionsPopup.anchor = header;

                suggestionsPopup.adapter = new SuggestionsAdapter(activity, suggestionsPopup.itemListener);

                View dropdownView = LayoutInflater.from(activity).inflate(R.layout.suggestions_popup, null);

                ListView listView = (ListView)dropdownView.findViewById(R.id.suggestons_list);
                View noSuggestionsView = dropdownView.findViewById(R.id.no_suggestions);
                listView.setAdapter(suggestionsPopup.adapter);
                listView.setEmptyView(noSuggestionsView);

                PopupWindow popupWindow2 = new PopupWindow(dropdownView,
                                header.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

                suggestionsPopup.popupWindow = popupWindow2;

                // The popup stays usable while the keyboard is open.
                popupWindow2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

                suggestionsPopup.popupWindow.setSoftInputMode(17);

                suggestionsPopup.popupWindow.setOnDismissListener(suggestionsPopup);
                // Posting to the header defers showing the popup until the header's message queue
                // runs the task, rather than showing it during this call.
                PopupShowTask showTask = new PopupShowTask(suggestionsPopup, 2, header);
                header.post(showTask);
            }

            // Notifications are turned off while the items are replaced, and a single
            // notifyDataSetChanged follows.
            suggestionsPopup.adapter.setNotifyOnChange(false);

            suggestionsPopup.adapter.clear();

            for (String item : list) {
                suggestionsPopup.adapter.add(item);
            }

            suggestionsPopup.adapter.notifyDataSetChanged();

            // Focus returns to the query field so typing can go on while the suggestions show.
            this.queryEditText.requestFocus();
            return;
        }
    }
}
