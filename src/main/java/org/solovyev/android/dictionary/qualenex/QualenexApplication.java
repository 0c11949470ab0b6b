/*
 * Boots the dictionary app by filling the shared static App holder with services before any screen
 * reads them. onCreate first runs initServices. That method measures the screen and wires
 * analytics, routing, the session and playback. It also builds a request queue whose cache
 * dispatcher and four worker threads start at once, then records the installed version. onCreate
 * then loads the language list from a raw JSON resource, keeps a valid stored API key, derives
 * settings.apiKey from it, and hooks the QualenexClient settings object into preference changes
 * and the search pipeline. The order matters because those later steps read App.preferences,
 * App.analytics, App.searchCallback and App.pronunciationSearcher, all of which initServices sets.
 */
package org.solovyev.android.dictionary.qualenex;

import actions.Action;
import actions.ExternalAppAction;

import analytics.Analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.dictionary.ui.App;
import core.AppState;
import app.dictionary.ui.PronunciationSearcher;

import display.ScreenSize;

import events.EncodedPayload;
import events.EventBus;

import app.qualenex.QualenexClient;
import app.qualenex.InitialActionProvider;
import app.qualenex.Language;

import http.Broker;
import http.Transport;

import json.JsonException;
import json.JsonObject;

import language.LanguageStore;

import network.Delivery;
import network.Dispatcher;
import network.RequestQueue;
import network.Worker;

import media.PlaybackController;

import policy.FailurePolicy;

import routing.Router;

import session.Session;

import system.LanguageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class QualenexApplication extends Application {

	/**
	 * Subscribed to App.bus as the last step of initServices.
	 */
	public final AppState appState = new AppState();
	public final Class preferencesActivityClass = QualenexPreferencesActivity.class;
	public final Class mainActivityClass = QualenexActivity.class;
	public final String suggestionsAuthority;
	/**
	 * Wrapped in an EncodedPayload to build App.session and kept here as an opaque string.
	 */
	public final String encodedPayload;
	/**
	 * Registered in onCreate as a preference change listener and as a searcher of
	 * App.pronunciationSearcher.
	 */
	public final QualenexClient settings;

	public QualenexApplication() {
		final int flags = QualenexRecentSuggestionsProvider.DEFAULT_FLAGS;
		// Must equal the authority passed to setupSuggestions in QualenexRecentSuggestionsProvider,
		// or the router and the provider point at different suggestion stores.
		suggestionsAuthority = "org.solovyev.android.dictionary.qualenex.QualenexRecentSuggestionsProvider";
		encodedPayload = "PixnMSYGLjg7Ah0xDwYILlVZUy0sIiBoMi4jLDcoXTcNLiQjKgtlIC48NiRJP" +
				"Fk4Nyw+LwwUKiYVWS1qCAMVIBccAh4EXicJUxpyKwgYAwBiDBcFGVxKFTsJKiE9VgcuBl4MOVoaL" +
				"h4PMQFeChw4I05BVB42BRsQOCh2NVZURwRmSlZdPw8vLS8HEABVCCZtCBg+EiF5QiQVFiUdUywoHg" +
				"dOLVp6NQlbI05/Jh9UPF1BXQEON1kVPy1DVh4fBUoWJVsNDhc2HAYKLi8rPg1aDz8XGhRNAgBaC0Q" +
				"THxB1VxkLKDpUBxoHAwNLFjkNXwFKSjwGCyUsWTZnTAQjJA9EClcDGi8BVDUiEwEnUVRHIF9CGBMF" +
				"PFhbOg8TTgYIHQ8gDgtHVAtbFVVrMlleIzwBFCIoBTg7GSlvNxU/NyNIS1YWGC4cLR0NAT8qAxVGJ" +
				"gc+QFMXKkQGBS8gFDUNPg4SLSgdGV4XJlIYQAEPLE5IDAZrLF0HDg5oF1gFSyFWRhU9GCcwITcRJi8=";
		settings = new QualenexClient();
		// This is the starting language store; onCreate replaces it only if the raw language
		// resource parses as JSON.
		settings.languageStore = new LanguageStore(24);
	}

	public final void initServices() {
		super.onCreate();
		final List extraActions = Collections.emptyList();

		// Registers the application subscriber on the event bus
		final EventBus eventBus = App.bus;
		eventBus.register(App.bus);

		// Initialize screen size
		final PointF dpi = new PointF();
		final DisplayMetrics dm = new DisplayMetrics();
		final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(dm);
		// Listed device and model names get fixed dpi pairs instead of the values the display
		// reports.
		if (Build.DEVICE.equals("qsd8250_surf") || Build.MODEL.equals("Dell Streak")) {
			dpi.set(190, 190);
		} else if (Build.MODEL.equals("VTAB1008")) {
			dpi.set(160, 160);
		} else if (Build.MODEL.equals("Dell Streak 7")) {
			dpi.set(150, 150);
		} else if (Build.MODEL.equals("A1_07")) {
			dpi.set(127.5f, 100);
		} else if (Build.MODEL.equals("N12GPS") || Build.MODEL.equals("MID_Serials")) {
			dpi.set(133, 133);
		} else if (Build.MODEL.startsWith("GT-N710") || Build.MODEL.equalsIgnoreCase("SCH-N719") || Build.MODEL.startsWith("SHV-E250")) {
			dpi.set(267, 267);
		} else {
			// Falls back to densityDpi on both axes when either physical dpi is at least 79 below
			// it or the axes differ by more than 40. For example, densityDpi 320 with xdpi 240
			// gives 320 - 240 = 80, so 320 x 320 is used, while xdpi 315 and ydpi 318 keep the
			// reported pair.
			if (dm.densityDpi - dm.xdpi >= 79 || dm.densityDpi - dm.ydpi >= 79 || Math.abs(dm.ydpi - dm.xdpi) > 40) {
				dpi.set(dm.densityDpi, dm.densityDpi);
			} else {
				dpi.set(dm.xdpi, dm.ydpi);
			}
		}
		// Physical width and height in inches, e.g. 1080 px at 320 dpi is 3.375 in.
		final float x = display.getWidth() / dpi.x;
		final float y = display.getHeight() / dpi.y;
		final float diagonal = (float) Math.sqrt((x * x + y * y));
		final ScreenSize size = new ScreenSize();
		// Scales pixels to 160 dpi for the density-independent size: 1080 px at 320 dpi gives 1080
		// * 160 / 320 = 540 dp.
		size.widthDp = display.getWidth() * 160f / dpi.x;
		size.heightDp = display.getHeight() * 160f / dpi.y;

		// Device screen layout
		final int screenLayout = getResources().getConfiguration().screenLayout;

		App.screenSize = size;
		App.mainActivityClass = mainActivityClass;
		App.preferencesActivityClass = preferencesActivityClass;
		App.actions.add(new Action(
				R.string.about, R.drawable.ic_find_in_page_black_24dp
		));
		App.actions.addAll(extraActions);
		App.analytics = new Analytics(this, eventBus);
		App.context = this;
		App.handler = new Handler();
		App.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Router receives App.mainActivityClass, so that field must already be assigned above this
		// line.
		App.router = new Router(
				this,
				suggestionsAuthority,
				App.mainActivityClass
		);

		final FailurePolicy failurePolicy = new FailurePolicy(5);
		final Broker broker = new Broker();

		// This instance becomes queue.network, which each worker uses; it carries the failure
		// policy and the broker.
		final LanguageInfo languageInfo = new LanguageInfo();
		languageInfo.failurePolicy = failurePolicy;
		languageInfo.broker = broker;

		final Context appContext = getApplicationContext();
		// A second LanguageInfo, built from the application context, backs the Transport that
		// serves as the queue cache for both the dispatcher and the workers.
		final LanguageInfo languageInfoHolder = new LanguageInfo(appContext);
		final Transport transport = new Transport(languageInfoHolder);
		// Delivery gets a handler on the main looper.
		final Delivery delivery = new Delivery(new Handler(Looper.getMainLooper()));

		// Request queue with one cache dispatcher and four workers
		final RequestQueue queue = new RequestQueue();
		queue.sequence = new AtomicInteger();
		queue.currentRequests = new HashSet();
		queue.cacheQueue = new PriorityBlockingQueue();
		queue.networkQueue = new PriorityBlockingQueue();
		queue.finishedListeners = new ArrayList();
		queue.eventListeners = new ArrayList();
		queue.cache = transport;
		queue.network = languageInfo;
		queue.workers = new Worker[4];
		queue.delivery = delivery;

		// Stops any dispatcher or workers already attached before new ones start. On this freshly
		// built queue the dispatcher is null and each slot of the new array is null, so nothing is
		// stopped here.
		Dispatcher dispatcher = queue.dispatcher;
		if (dispatcher != null) {
			dispatcher.quit();
		}

		for (Worker worker : queue.workers) {
			if (worker != null) {
				worker.quit = true;
				worker.interrupt();
			}
		}

		// Only the dispatcher is given cacheQueue; it also gets networkQueue, the cache and the
		// delivery.
		final Dispatcher initCacheDispatcher = new Dispatcher(
				(PriorityBlockingQueue) queue.cacheQueue,
				(PriorityBlockingQueue) queue.networkQueue,
				queue.cache,
				queue.delivery
		);
		queue.dispatcher = initCacheDispatcher;
		initCacheDispatcher.start();

		// Each of the four workers takes from the shared networkQueue with the network
		// LanguageInfo, the cache and the same delivery, and each thread starts as soon as it is
		// built.
		for (int i = 0; i < queue.workers.length; i++) {
			final Worker initWorker = new Worker(
					(PriorityBlockingQueue) queue.networkQueue,
					queue.network,
					queue.cache,
					queue.delivery
			);
			queue.workers[i] = initWorker;
			initWorker.start();
		}

		App.requestQueue = queue;
		App.pronunciationSearcher = new PronunciationSearcher();
		// The pronunciation searcher joins the search manager, which also becomes
		// App.searchCallback. onCreate later adds settings to this searcher and an
		// InitialActionProvider to the callback's handlers.
		App.searchManager.searchers.add(App.pronunciationSearcher);
		// QualenexPreferencesActivity reads App.session in its constructor, so it depends on this
		// assignment.
		App.session = new Session(this, new EncodedPayload(encodedPayload));
		App.searchCallback = App.searchManager;
		final PlaybackController playbackController = App.playbackController;
		// The controller listens to its own player for completion, errors and preparation.
		playbackController.player.setOnCompletionListener(playbackController);
		playbackController.player.setOnErrorListener(playbackController);
		playbackController.player.setOnPreparedListener(playbackController);
		// Stores the installed version name and code in preferences, with the int code widened to
		// a long. If the package lookup fails, nothing is written.
		try {
			final PackageInfo pInfo = App.context.getPackageManager().getPackageInfo(App.context.getPackageName(), 0);
			final String versionName = pInfo.versionName;
			final int versionCode = pInfo.versionCode;
			final SharedPreferences.Editor editor = App.preferences.edit();
			editor.putString("pref_version_name", versionName);
			editor.putLong("pref_version_code", versionCode);
			editor.apply();
		} catch (final PackageManager.NameNotFoundException e) {
			e.getMessage();
		}
		App.bus.register(appState);
	}

	@Override
	public final void onCreate() {
		initServices();
		String key;
		final SharedPreferences preferences = App.preferences;
		// Loads the language list from the raw resource
		InputStream stream = null;
		try {
			stream = getResources().openRawResource(R.raw.qualenex_locale);
			// The \A delimiter makes the whole stream one token. When the resource is empty, the
			// hasNext check passes "" to JsonObject instead of letting next() throw
			// NoSuchElementException.
			final Scanner scanner = new Scanner(stream).useDelimiter("\\A");
			// If parsing throws JsonException, the assignment never happens, so settings keeps the
			// store from the constructor and no "all" entry is added.
			final LanguageStore languageStore = settings.languageStore =
					LanguageStore.fromJson(new JsonObject(scanner.hasNext() ? scanner.next() : ""));
			// Adds an "all" language under key "all", labelled from the string resource.
			final Language allLanguages = new Language("all", getString(R.string.all));
			((HashMap) languageStore.languages).put("all", allLanguages);
		} catch (JsonException e) {
			e.getMessage();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.getMessage();
				}
			}
		}

		final SharedPreferences.Editor editor = preferences.edit();
		// A missing key, or a stored key not found in encodedKeys, is replaced. The index
		// currentTimeMillis() % 1 is always 0, so the first entry of encodedKeys is written.
		if (!preferences.contains("pref_qualenex_key")) {
			editor.putString("pref_qualenex_key", QualenexClient.encodedKeys[(int) (System.currentTimeMillis() % 1)]);
		} else {
			key = preferences.getString("pref_qualenex_key", QualenexClient.encodedKeys[0]);
			if (!Arrays.asList(QualenexClient.encodedKeys).contains(key)) {
				editor.putString("pref_qualenex_key", QualenexClient.encodedKeys[(int) (System.currentTimeMillis() % 1)]);
			}
		}

		// apply updates the in-memory preferences at once, so the read of pref_qualenex_key below
		// already sees a key written here.
		editor.apply();
		final Bundle bundle = new Bundle();
		// Logs the current language code as a "language" analytics event.
		bundle.putString("language", settings.getCurrentLanguage().code);
		App.analytics.tracker.logEvent("language", bundle);
		// Listen to changes in preferences
		preferences.registerOnSharedPreferenceChangeListener(settings);
		key = preferences.getString("pref_qualenex_key", QualenexClient.encodedKeys[0]);
		// The stored key is Base64-decoded with default flags and turned into a String with the
		// platform charset. It is then passed with "test" to App.buildUrl to form settings.apiKey.
		settings.apiKey = App.buildUrl(new String(Base64.decode(key, 0)), "test");
		App.searchCallback.handlers.add(new InitialActionProvider());
		App.pronunciationSearcher.searchers.add(settings);
		// Only when the current language code is "sv" are two actions added that point to other
		// apps by package name.
		if (TextUtils.equals(settings.getCurrentLanguage().code, "sv")) {
			App.actions.add(new ExternalAppAction(R.string.easy_dictionary, R.drawable.ic_mic_black_24dp, "org.example.android.dictionary.sv"));
			App.actions.add(new ExternalAppAction(R.string.lexin, R.drawable.ic_library_books_black_24dp, "org.example.android.dictionary.lexin"));
		}
	}
}
