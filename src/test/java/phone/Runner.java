/*
 * Plays a user's script against the app one line at a time. On its first call play readies the
 * application, the servers and the media provider; then each line runs command, settle and report,
 * and everything say prints is collected. settle idles the main looper and calls follow until
 * nothing new happens. follow turns the activity and service starts Robolectric records into
 * controllers kept on stack or in services, and pops finished activities. Commands find views by
 * their R.id names in the open dialog or the top window. A Miss or an app exception is printed as
 * error lines and the script goes on, while a ProcessExit ends play early.
 */
package phone;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.view.menu.MenuBuilder;
import com.welvorio.zhbb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

import backend.BackendServer;
import testing.Backend;
import testing.ProcessExit;
import xmpp.Prosody;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the phone and its user: starts the stand-in servers and the app's launcher activity under
 * Robolectric, follows every activity, service and result the app starts, and plays the script given as
 * -Dscript=FILE (see the README, "Run the app"), printing what the screen shows.
 * Run only by `mvn -B -q test -Prun -Dscript=FILE`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Runner {
	/** An activity of the app on the stack, and who asked for its result. */
	static class Screen {
		final ActivityController<? extends Activity> controller;
		final Activity requester; // null when no result is asked for
		/**
		 * This is -1 when no result is asked for. pop uses it only when requester is set.
		 */
		final int requestCode;

		Screen(ActivityController<? extends Activity> controller, Activity requester, int requestCode) {
			this.controller = controller;
			this.requester = requester;
			this.requestCode = requestCode;
		}
	}

	/** A mistake of the script (an unknown id, text or command): one error line, and the runner goes on. */
	static class Miss extends RuntimeException {
		Miss(String message) { super(message); }
	}

	/**
	 * KINDS and BUTTONS are parallel arrays: the word at index i names the button constant at
	 * index i, and answer and print(Dialog) both rely on this.
	 */
	private static final String[] KINDS = {"positive", "negative", "neutral"};
	private static final int[] BUTTONS = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
	/**
	 * Holds the app's activities in start order, with the top one last. follow can pop finished
	 * entries from any position.
	 */
	private final List<Screen> stack = new ArrayList<>();
	/**
	 * Holds one controller per service class name, so a second start of the same class reuses it
	 * instead of creating it again.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/**
	 * Maps each R.id value back to its field name for print. It is filled once, on the first play.
	 */
	private final Map<Integer, String> idNames = new HashMap<>();
	private Application app;
	/**
	 * Holds the one outside intent still waiting for a result and the activity to answer. result
	 * consumes it, and a newer outside request replaces it.
	 */
	private IntentForResult outside;
	private Activity outsideRequester;
	private Dialog lastDialog;
	/**
	 * The first two count the toasts and notifications already printed. startId is the last start
	 * id given to onStartCommand, shared by all services and starting at 1.
	 */
	private int toastsSeen, notificationsSeen, startId;
	private final List<BackendServer> servers = new ArrayList<>();
	private Prosody prosody;
	private Runnable stopVideo;
	/**
	 * Holds only the transcript of the current play call, because play clears it first.
	 */
	private final StringBuilder printed = new StringBuilder();

	@Test
	public void run() throws Exception {
		// The test fails at once without a script path rather than playing nothing.
		String script = System.getProperty("script");
		if (script == null) throw new IllegalArgumentException("give the script: -Dscript=FILE");
		try {
			play(Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8).toArray(new String[0]));
		} finally {
			// close runs even if reading the file or the first-call setup throws out of play, so
			// the servers stop.
			close();
		}
	}

	/** Plays the commands (the servers and the phone are readied on the first call) and gives what they printed. */
	public String play(String... lines) throws Exception {
		printed.setLength(0);
		if (app == null) {
			System.setProperty("robolectric.useRealSpinnerSelection", "true"); // one onItemSelected, as on the phone
			app = RuntimeEnvironment.getApplication();
			// idNames is filled before anything is printed, so print can show names instead of
			// numbers.
			for (Field f : R.id.class.getFields()) idNames.put(f.getInt(null), f.getName());
			startServers();
			// Installed before any app code runs, so that the catch below can tell an app's
			// System.exit from other throws.
			ProcessExit.trap();
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card
			// Registers PhoneMedia under the media-store authority, so content URIs given to the
			// camera, and the ones result hands back, open as files.
			Robolectric.buildContentProvider(PhoneMedia.class).create(MediaStore.AUTHORITY);
		}
		for (String line : lines) {
			line = line.trim();
			// Blank lines and lines starting with # are skipped, so a script can hold comments.
			if (line.isEmpty() || line.startsWith("#")) continue;
			say("> " + line);
			try {
				command(line);
				// settle and report run after every command, so the transcript shows what the
				// command caused, such as activities started or finished and new toasts.
				settle();
				report();
			} catch (Throwable e) {
				// The exit may arrive wrapped in other exceptions, so the whole cause chain is
				// searched before the error is treated as an ordinary failure.
				for (Throwable c = e; c != null; c = c.getCause()) {
					if (c instanceof ProcessExit) {
						report();
						say("the app ended its process (System.exit)");
						return printed.toString();
					}
				}
				error(e);
				// Even after a failure the looper is drained and news is printed. A second failure
				// is only printed, so the next line still runs.
				try {
					settle();
					report();
				} catch (Throwable again) {
					error(again);
				}
			}
		}
		return printed.toString();
	}

	/** Prints a line of the transcript and keeps it for play's answer. */
	private void say(String line) {
		System.out.println(line);
		printed.append(line).append('\n');
	}

	/** The backend stand-in that play started. */
	public BackendServer backend() {
		// Valid only after the first play has started the servers. Before that the list is empty
		// and get(0) throws.
		return servers.get(0);
	}

	/** Stops the stand-in servers. */
	public void close() {
		// Before the first play, servers is empty and prosody and stopVideo are null, so close
		// does nothing.
		for (BackendServer server : servers) server.stop();
		try {
			if (prosody != null) prosody.stop();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (stopVideo != null) stopVideo.run();
	}

	/** Prints a mistake of the script as one line, and what the app threw with its stack down to the runner. */
	private void error(Throwable e) {
		// A Miss prints only its message. Any other throw prints every exception in its cause
		// chain, each with the frames above the first runner or JUnit frame, so only the app's
		// part of the stack shows.
		if (e instanceof Miss) say("error: " + e.getMessage());
		else for (String prefix = "error: the app threw "; e != null; e = e.getCause(), prefix = "caused by ") {
			say(prefix + e);
			for (StackTraceElement f : e.getStackTrace()) {
				if (f.getClassName().startsWith("phone.") || f.getClassName().startsWith("org.junit.")) break;
				say("\tat " + f);
			}
		}
	}

	/** The stand-in servers, each on a free port, with the app's settings pointed at them. */
	private void startServers() throws Exception {
		// The backend must be added first, because backend() reads index 0. The push and video
		// servers are then given its store.
		servers.add(Backend.start());
		prosody = Backend.startPush(backend().store);
		stopVideo = Backend.startVideo(backend().store);
	}

	private void command(String line) throws Exception {
		// Splitting into at most three words keeps the third one whole, with its spaces. For
		// example, "type zxspthird_sendly_edit a b" sets the text "a b". arg is everything after
		// the command word.
		String[] w = line.split("\\s+", 3);
		String arg = w.length > 1 ? line.substring(w[0].length()).trim() : "";
		switch (w[0]) {
		// start splits the line again fully, because each key=value extra is a separate word.
		case "start": start(line.split("\\s+")); break;
		case "type": ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
		// With a number, the view is the n-th shown view with that id, for example a button in
		// list row n.
		case "click": (w.length > 2 ? view(w[1], Integer.parseInt(w[2])) : view(w[1])).performClick(); break;
		case "longclick": view(w[1]).performLongClick(); break;
		case "hold": hold(view(w[1]), Double.parseDouble(w[2])); break;
		case "item": case "longitem": item(w[0].equals("item"), (AdapterView<?>) view(w[1]), Integer.parseInt(w[2])); break;
		// Only the whole text matches. click then walks up from the matched view to something that
		// takes the tap.
		case "text": click(find(v -> v instanceof TextView && arg.equals(((TextView) v).getText().toString()), "text " + arg)); break;
		case "dialog": answer(arg); break;
		case "menu": menu(w[1]); break;
		// "scroll NAME top" goes to the first row; any other ending goes to the last row.
		case "scroll": scroll((AbsListView) view(w[1]), arg.endsWith(" top")); break;
		case "back": back(); break;
		case "recreate": recreate(); break;
		case "result": result(new File(arg)); break;
		case "wait": pass(Double.parseDouble(arg)); break;
		case "screen": screen(); break;
		case "shot": shot(new File(arg)); break;
		case "notification": notification(Integer.parseInt(arg)); break;
		default: throw new Miss("unknown command " + w[0]);
		}
	}

	// --- following the app ---

	public Activity top() {
		if (stack.isEmpty()) throw new Miss("no activity runs");
		return stack.get(stack.size() - 1).controller.get();
	}

	/** The child a tab or group activity shows, or null. */
	private static Activity child(Activity a) {
		return a instanceof ActivityGroup ? ((ActivityGroup) a).getLocalActivityManager().getCurrentActivity() : null;
	}

	/** The activity the user is on: the top one, or the child its group shows. */
	public Activity current() {
		Activity a = top();
		while (child(a) != null) a = child(a);
		return a;
	}

	/** Runs the main looper and follows what the app starts until nothing more happens. */
	private void settle() throws Exception {
		// Repeats idle and follow while follow reports a change, because setting up a started
		// activity can post more work or start more.
		do shadowOf(Looper.getMainLooper()).idle(); while (follow());
	}

	private boolean follow() throws Exception {
		List<IntentForResult> started = new ArrayList<>(); // Robolectric hands the last started first
		// Inserting each one at index 0 turns Robolectric's last-first order back into the order
		// the app made the calls.
		for (IntentForResult s; (s = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(0, s);
		for (IntentForResult s : started) launch(s.intent, s.requestCode);
		boolean changed = !started.isEmpty();
		// changed is set in the loop's update part, so it becomes true once any started-service
		// intent is taken.
		for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; changed = true) service(s);
		for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null; changed = true) {
			ResolveInfo r = app.getPackageManager().resolveService(s, 0);
			// Stopped services are resolved to their class name, which is the key in services. An
			// intent that does not resolve is dropped.
			if (r != null) stopped(r.serviceInfo.name);
		}
		// Iterates over a copy of the keys, because stopped removes entries from the map.
		for (String name : new ArrayList<>(services.keySet()))
			if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
				stopped(name);
				changed = true;
			}
		// Walking from the top down keeps the lower indices valid while pop removes entries.
		for (int i = stack.size() - 1; i >= 0; i--)
			if (stack.get(i).controller.get().isFinishing()) {
				pop(i);
				changed = true;
			}
		return changed;
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent, int requestCode) throws Exception {
		ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
		// An intent naming the app's own package that the manifest does not resolve is printed as
		// an error. Any other unresolved or foreign intent is printed as outside and is not run.
		if (r == null || !app.getPackageName().equals(r.activityInfo.packageName)) {
			if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
				say("error: not in the manifest, not started: " + intent.getComponent().getClassName());
				return;
			}
			say("outside intent, not started: " + describe(intent) + (requestCode >= 0 ? " (asks for a result)" : ""));
			// Only an outside request for a result is kept, for the result command to answer. A
			// later one replaces an earlier one.
			if (requestCode >= 0) {
				outside = new IntentForResult(intent, requestCode);
				outsideRequester = current();
			}
			return;
		}
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(r.activityInfo.name);
		// The requester is the activity the user is on, so a group child gets its own
		// onActivityResult.
		Activity requester = requestCode >= 0 ? current() : null;
		Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		// The activity below is paused before the new one is set up and stopped after it, the
		// order Android uses when one activity covers another.
		if (below != null) below.controller.pause();
		say("started: " + type.getSimpleName() + (requestCode >= 0 ? " (for a result)" : ""));
		// setClassName fixes the component to the resolved class, so the built activity gets the
		// intent as it was sent.
		Screen screen = new Screen(Robolectric.buildActivity(type, intent.setClassName(app, type.getName())), requester, requestCode);
		stack.add(screen);
		screen.controller.setup();
		if (below != null) below.controller.stop();
	}

	/** Takes a finished activity off the stack; the one below it gets its result and is resumed. */
	private void pop(int i) {
		Screen screen = stack.remove(i);
		Activity gone = screen.controller.get();
		String back = "";
		// Only a finished top activity was visible. One that finished lower in the stack is just
		// destroyed, and the activity on top is left alone.
		if (i == stack.size()) {
			screen.controller.pause();
			if (!stack.isEmpty()) {
				Screen below = stack.get(stack.size() - 1);
				// The activity below is restarted before the result and resumed after it, so
				// onActivityResult arrives between onStart and onResume, as on the phone.
				below.controller.restart();
				if (screen.requester != null)
					shadowOf(screen.requester).callOnActivityResult(screen.requestCode, shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
				below.controller.resume();
				back = ", back to " + below.controller.get().getClass().getSimpleName();
			} else back = ", the app has no activity left";
			screen.controller.stop();
		}
		screen.controller.destroy();
		say("finished: " + gone.getClass().getSimpleName() + back);
	}

	@SuppressWarnings("unchecked")
	private void service(Intent intent) throws Exception {
		ResolveInfo r = app.getPackageManager().resolveService(intent, 0);
		if (r == null || !app.getPackageName().equals(r.serviceInfo.packageName)) {
			say("outside service, not started: " + describe(intent));
			return;
		}
		String name = r.serviceInfo.name;
		// The first start of a class builds and creates the service. Every start, including that
		// first one, then gets onStartCommand with a new start id.
		ServiceController<? extends Service> c = services.get(name);
		if (c == null) {
			services.put(name, c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent));
			say("service created: " + c.get().getClass().getSimpleName());
			c.create();
		}
		say("service started: " + c.get().getClass().getSimpleName());
		c.withIntent(intent).startCommand(0, ++startId);
	}

	/** A service the app stopped (stopService or its own stopSelf) is destroyed, as Android does. */
	private void stopped(String name) {
		ServiceController<? extends Service> c = services.remove(name);
		// A name with no controller, such as a service not started here, is ignored.
		if (c == null) return;
		c.destroy();
		say("service stopped: " + c.get().getClass().getSimpleName());
	}

	// --- the commands ---

	private void start(String[] w) throws Exception {
		PackageManager pm = app.getPackageManager();
		Intent intent;
		// Without a name, the first launcher activity in the manifest is used. With a name, the
		// last declared activity whose name equals it or ends with "." plus it is used, and the
		// remaining words become string extras.
		if (w.length == 1) {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			List<ResolveInfo> launchers = pm.queryIntentActivities(intent, 0);
			if (launchers.isEmpty()) throw new Miss("the manifest has no launcher activity");
			intent.setClassName(app, launchers.get(0).activityInfo.name);
		} else {
			intent = null;
			ActivityInfo[] declared = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
			for (ActivityInfo a : declared != null ? declared : new ActivityInfo[0])
				if (a.name.equals(w[1]) || a.name.endsWith("." + w[1])) intent = new Intent().setClassName(app, a.name);
			if (intent == null) throw new Miss("no activity " + w[1] + " in the manifest");
			for (int i = 2; i < w.length; i++) {
				String[] kv = w[i].split("=", 2);
				// A word without "=" becomes an extra holding an empty string; for example, "start
				// MainAct a=1 b" puts "1" under a and "" under b.
				intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		// A request code of -1 means no result is asked for.
		launch(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
	}

	private void item(boolean click, AdapterView<?> list, int n) {
		if (list.getAdapter() == null || n >= list.getAdapter().getCount()) throw new Miss("no item " + n);
		// getChildAt counts only attached rows from the first visible position, so with row 3
		// first visible, item 5 is child 2. A row scrolled out of view gives null.
		View child = list.getChildAt(n - list.getFirstVisiblePosition());
		long id = list.getAdapter().getItemId(n);
		// A spinner item is chosen by setSelection, which with the real selection set in play
		// fires one onItemSelected. Other lists get an item click. longitem calls the long-click
		// listener directly and does nothing when none is set.
		if (click && list instanceof AbsSpinner) list.setSelection(n);
		else if (click) list.performItemClick(child, n, id);
		else if (list.getOnItemLongClickListener() != null) list.getOnItemLongClickListener().onItemLongClick(list, child, n, id);
	}

	/** Flings a list to its end (or top) and lets go: it shows its last (or first) rows and tells its scroll listener. */
	private void scroll(AbsListView list, boolean top) {
		// setSelection moves the list without touch events. After the looper lays it out, the
		// scroll listener is called by hand: one onScroll with the visible range, then an idle
		// state change.
		list.setSelection(top ? 0 : list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
		if (listener == null) return;
		listener.onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Clicks a view as a finger would: an item of a list, or the nearest clickable view around it. */
	private void click(View v) {
		// Walks up from the view through its parents. The first view that is clickable or has a
		// click listener is clicked; a view sitting directly in an AdapterView is clicked as that
		// list's item. If nothing on the way matches, the view itself gets performClick.
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p.isClickable() || p.hasOnClickListeners()) {
				p.performClick();
				return;
			}
			if (p.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p.getParent();
				int n = list.getPositionForView(p);
				list.performItemClick(p, n, list.getAdapter().getItemId(n));
				return;
			}
		}
		v.performClick();
	}

	private void answer(String which) {
		Dialog d = dialog();
		if (!(d instanceof AlertDialog)) throw new Miss(d == null ? "no dialog is open" : "the dialog has no buttons or items");
		// A word not in KINDS is read as an item number, so "dialog 2" picks item 2 of a list
		// dialog. A word that is neither a kind nor a number makes parseInt throw, which is
		// printed as an error.
		int button = Arrays.asList(KINDS).indexOf(which);
		if (button < 0) {
			if (((AlertDialog) d).getListView() == null) throw new Miss("the dialog has no items");
			item(true, ((AlertDialog) d).getListView(), Integer.parseInt(which));
		} else {
			View b = ((AlertDialog) d).getButton(BUTTONS[button]);
			// A hidden button counts as absent.
			if (b == null || b.getVisibility() != View.VISIBLE) throw new Miss("the dialog has no " + which + " button");
			b.performClick();
		}
	}

	private void menu(String name) {
		Activity a = top();
		// The options menu is built fresh on each call from the top activity's own create and
		// prepare callbacks, and the item is then selected as if tapped.
		MenuBuilder menu = new MenuBuilder(a);
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		MenuItem item = menu.findItem(id(name));
		if (item == null) throw new Miss("no menu item " + name);
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
	}

	private void back() {
		Dialog d = dialog();
		// Both the key-down and the key-up events go to the open dialog if there is one, and
		// otherwise to the top activity.
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (d != null) d.dispatchKeyEvent(key);
			else top().dispatchKeyEvent(key);
		}
	}

	/** Destroys the top activity and makes it anew from its saved state, as Android does to reclaim memory. */
	private void recreate() {
		Activity was = top();
		ActivityController<? extends Activity> controller = stack.get(stack.size() - 1).controller;
		controller.recreate();
		// The controller now holds a new instance. If the old one was waiting for an outside
		// result, the new one receives it.
		if (outsideRequester == was) outsideRequester = controller.get();
	}

	/** Answers the last camera, gallery or video intent with a file. */
	private void result(File file) throws Exception {
		if (outside == null) throw new Miss("no camera, gallery or video intent waits for a result");
		if (!file.isFile()) throw new Miss("no file " + file);
		Intent asked = outside.intent;
		// A chooser is unwrapped so the intent inside decides the kind of answer.
		if (Intent.ACTION_CHOOSER.equals(asked.getAction())) asked = asked.getParcelableExtra(Intent.EXTRA_INTENT);
		// A video is registered with PhoneVideo before the app gets it, so the app's metadata and
		// thumbnail reads find its size, length and frame.
		if (file.getName().toLowerCase().matches(".*\\.(mp4|3gp)")) PhoneVideo.add(file); // the phone can read it
		Intent data = new Intent();
		// A camera capture with EXTRA_OUTPUT gets the file copied into that URI and an empty data
		// intent. Without EXTRA_OUTPUT it gets a decoded bitmap under "data". Any other request
		// gets a PhoneMedia content URI.
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
			Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			if (out != null)
				try (OutputStream to = app.getContentResolver().openOutputStream(out)) {
					Files.copy(file.toPath(), to);
				}
			else data.putExtra("data", BitmapFactory.decodeFile(file.getPath()));
		} else data.setData(PhoneMedia.add(file));
		IntentForResult asking = outside;
		// outside is cleared before the callback, so an outside request the callback makes is kept
		// as the new one.
		outside = null;
		shadowOf(outsideRequester).callOnActivityResult(asking.requestCode, Activity.RESULT_OK, data);
	}

	/** Taps notification N (from 0, in the order they came): sends its content intent. */
	private void notification(int n) throws Exception {
		List<Notification> notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// n counts from 0 over the notifications Robolectric holds. One with no content intent
		// cannot be tapped.
		if (n >= notes.size() || notes.get(n).contentIntent == null) throw new Miss("no notification " + n + " to tap");
		notes.get(n).contentIntent.send();
		IntentForResult s = shadowOf(app).getNextStartedActivityForResult();
		if (s != null) launch(s.intent, -1); // Robolectric records the PendingIntent's request code
	}

	/** Presses a finger on the view for a while (its long press comes as on the phone) and lifts it. */
	private void hold(View v, double seconds) throws Exception {
		long down = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		// Both events carry the same down time and the view's centre, so the view sees one gesture
		// lasting as long as pass runs.
		v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// pass runs the looper during the press, so the view's delayed long-press check can fire.
		pass(seconds);
		v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Lets background threads and the main looper run for a while, following what the app starts. */
	private void pass(double seconds) throws Exception {
		// Uses wall-clock time so the app's background threads get real time, while the looper
		// clock moves 50 ms each step. Each step also sleeps 50 ms, so "wait 2" takes at most 40
		// steps.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			follow();
			// report runs in each step, so toasts and dialogs show in the transcript while the
			// wait goes on.
			report();
			Thread.sleep(50);
		}
	}

	// --- what the screen shows ---

	private int id(String name) {
		try {
			return R.id.class.getField(name).getInt(null);
		} catch (ReflectiveOperationException e) {
			throw new Miss("no id " + name + " in R.id");
		}
	}

	private View view(String name) {
		int id = id(name);
		return find(v -> v.getId() == id, name);
	}

	/** The shown view with the id that comes n-th (from 0) in the window, e.g. the box of a list's row n. */
	private View view(String name, int n) {
		int id = id(name);
		List<View> all = new ArrayList<>();
		// Searches only the top activity's window, not the dialog, unlike find.
		views(top().getWindow().getDecorView(), all);
		// Hidden views are removed before counting, so n counts only the shown views.
		all.removeIf(v -> v.getId() != id || !v.isShown());
		if (n >= all.size()) throw new Miss("no view " + name + " " + n);
		return all.get(n);
	}

	/** The first shown view that matches, in the open dialog or the top activity's window (tab and group children too). */
	private View find(Predicate<View> match, String what) {
		List<View> all = new ArrayList<>();
		Dialog d = dialog();
		if (d != null) views(d.getWindow().getDecorView(), all);
		views(top().getWindow().getDecorView(), all);
		// Shown views win, and the dialog's views are listed first, so they come before the
		// activity's. A hidden match is returned only when no shown view matches.
		for (View v : all) if (v.isShown() && match.test(v)) return v;
		for (View v : all) if (match.test(v)) return v;
		throw new Miss("no view " + what);
	}

	/**
	 * Collects the tree depth first, each parent before its children, which sets the "first" and
	 * "n-th" orders used by find and view.
	 */
	private static void views(View v, List<View> all) {
		all.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), all);
	}

	/** The dialog on top, if one is showing. */
	private Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// The list can hold dialogs that are no longer showing, so the latest one still showing is
		// taken as the top.
		for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
		return null;
	}

	private void screen() {
		String name = top().getClass().getSimpleName();
		// Child names are joined with " > ", one for each level of groups.
		for (Activity a = child(top()); a != null; a = child(a)) name += " > " + a.getClass().getSimpleName();
		say("screen: " + name);
		print(top().getWindow().getDecorView(), "  ");
		if (dialog() != null) print(dialog());
	}

	/** Prints the shown views that have an id name of the app, a text, an image or items. */
	private void print(View v, String indent) {
		// A hidden view and its whole subtree are skipped.
		if (!v.isShown()) return;
		String name = idNames.get(v.getId());
		StringBuilder line = new StringBuilder(v.getClass().getSimpleName());
		if (name != null) line.append(' ').append(name);
		boolean show = name != null;
		if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			// An EditText always prints its text in quotes, even when empty, and adds its hint
			// when it is empty. Other views print text only when it is not empty.
			if (text.length() > 0 || v instanceof EditText) line.append(" \"").append(text).append('"');
			if (text.length() == 0 && v instanceof EditText && ((TextView) v).getHint() != null)
				line.append(" hint \"").append(((TextView) v).getHint()).append('"');
			show |= text.length() > 0;
		}
		if (v instanceof CompoundButton) line.append(((CompoundButton) v).isChecked() ? " [checked]" : " [not checked]");
		if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
			line.append(" [image]");
			show = true;
		}
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null)
			line.append(" (").append(((AdapterView<?>) v).getAdapter().getCount()).append(" items)");
		if (show) say(indent + line);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), show ? indent + "  " : indent);
	}

	private void print(Dialog d) {
		say("dialog: " + d.getClass().getSimpleName());
		if (d instanceof AlertDialog) {
			ShadowAlertDialog shadow = Shadow.extract(d);
			if (shadow.getTitle() != null && shadow.getTitle().length() > 0) say("  title \"" + shadow.getTitle() + '"');
			if (shadow.getMessage() != null && shadow.getMessage().length() > 0) say("  message \"" + shadow.getMessage() + '"');
			for (int i = 0; i < 3; i++) {
				TextView b = ((AlertDialog) d).getButton(BUTTONS[i]);
				if (b != null && b.getVisibility() == View.VISIBLE) say("  " + KINDS[i] + " \"" + b.getText() + '"');
			}
			AdapterView<?> list = ((AlertDialog) d).getListView();
			if (list != null)
				for (int i = 0; i < list.getAdapter().getCount(); i++) say("  item " + i + " \"" + list.getAdapter().getItem(i) + '"');
			if (shadow.getView() != null) print(shadow.getView(), "  ");
		} else print(d.getWindow().getDecorView(), "  ");
	}

	/** Prints the toasts, dialogs and notifications that are new since the last command. */
	private void report() {
		List<Toast> toasts = shadowOf(app).getShownToasts();
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			Toast t = toasts.get(toastsSeen);
			// The text is read from the shadow's field. When it is null and the toast has a custom
			// view, that view is printed instead.
			String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
			say("toast: " + (text != null ? text : ""));
			if (text == null && t.getView() != null) print(t.getView(), "  ");
		}
		Dialog d = dialog();
		// A dialog is printed once, when it becomes the top one. lastDialog keeps it from being
		// printed again after every later command.
		if (d != null && d != lastDialog) print(d);
		lastDialog = d;
		List<Notification> notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		for (; notificationsSeen < notes.size(); notificationsSeen++) {
			Notification n = notes.get(notificationsSeen);
			say("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT) + (n.tickerText != null ? " / " + n.tickerText : ""));
		}
	}

	/** Saves a picture of the top activity, with the open dialog over it. */
	private void shot(File file) throws Exception {
		DisplayMetrics dm = app.getResources().getDisplayMetrics();
		// The bitmap is the display's size in pixels.
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(top().getWindow().getDecorView(), canvas, View.MeasureSpec.EXACTLY, dm);
		Dialog d = dialog();
		if (d != null) {
			// Dims the activity under a dialog.
			canvas.drawColor(0x99000000);
			draw(d.getWindow().getDecorView(), canvas, View.MeasureSpec.AT_MOST, dm);
		}
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		say("saved " + file);
	}

	private static void draw(View v, Canvas canvas, int mode, DisplayMetrics dm) {
		// The activity is measured to the exact screen size. A dialog is measured at most 90% of
		// the width and the full height, so a 720-pixel screen gives at most 648, and it is then
		// centred.
		int width = mode == View.MeasureSpec.EXACTLY ? dm.widthPixels : dm.widthPixels * 9 / 10;
		v.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(dm.heightPixels, mode));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		canvas.save();
		// The view is centred on the screen: an activity filling it exactly gets no offset.
		canvas.translate((dm.widthPixels - v.getWidth()) / 2f, (dm.heightPixels - v.getHeight()) / 2f);
		v.draw(canvas);
		canvas.restore();
	}

	private static String describe(Intent intent) {
		StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getComponent() != null) s.append(' ').append(intent.getComponent().flattenToShortString());
		if (intent.getData() != null) s.append(' ').append(intent.getData());
		if (intent.getType() != null) s.append(" type ").append(intent.getType());
		// Sorted extra keys keep the printed line the same from run to run.
		if (intent.getExtras() != null) s.append(" extras ").append(new TreeSet<>(intent.getExtras().keySet()));
		// For a chooser, the wrapped intent is described after " of ".
		if (Intent.ACTION_CHOOSER.equals(intent.getAction()))
			s.append(" of ").append(describe((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)));
		return s.toString();
	}
}
