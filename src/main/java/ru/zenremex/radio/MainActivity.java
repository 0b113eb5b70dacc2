/*
 * Sets up a drawer and an app bar driven by a NavController, offers a share action in the options
 * menu, asks for phone-state permission and toggles the shared RadioPlayer on the headset button.
 * onCreate builds appBarConfiguration, and onSupportNavigateUp reads it, so onCreate must run
 * first. Pressing up at a top-level destination opens the drawer. Elsewhere it pops the back
 * stack, or, when only one non-graph entry is left, restarts the task with a deep link to the
 * parent destination. If neither navigates, it calls the NavigateUpCondition fallback, which
 * always answers false.
 */
package ru.zenremex.radio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.radio.data.NavigationConfigWrapper;
import app.radio.data.RadioPlayer;
import app.radio.data.ResourceIds;

import com.google.android.material.navigation.NavigationView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class MainActivity extends AppCompatActivity {

	/**
	 * Created on first use by findCachedView and maps view ids to the views found for them.
	 */
	public HashMap viewCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated layout uses it; the toolbar then
		// takes the place of the action bar.
		this.setTheme(R.style.AppTheme_NoActionBar);
		this.setContentView(R.layout.activity_main);
		Toolbar toolbar = (Toolbar) this.findCachedView(ResourceIds.toolbar);
		this.setSupportActionBar(toolbar);
		View view = this.findViewById(R.id.drawer_layout);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.drawer_layout)");
		DrawerLayout drawerLayout = (DrawerLayout) view;
		view = this.findViewById(R.id.nav_view);
		Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.nav_view)");
		NavigationView navigationView = (NavigationView) view;
		NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
		// Only nav_home is top level; up pressed there takes the drawer branch in
		// onSupportNavigateUp() instead of navigating.
		Set topLevelIds = Collections.singleton(R.id.nav_home);
		Intrinsics.checkExpressionValueIsNotNull(topLevelIds, "java.util.Collections.singleton(element)");
		// The fallback wraps NavigateUpCondition, whose invoke always returns false, so an up
		// press nobody handles ends in super.onSupportNavigateUp.
		NavigateUpCondition navigateUpCondition = NavigateUpCondition.INSTANCE;
		Set topLevelDestinations = new HashSet<>();
		topLevelDestinations.addAll(topLevelIds);
		NavigationConfigWrapper fallbackOnNavigateUpListener = new NavigationConfigWrapper(navigateUpCondition);
		// Registering the drawer as the openable layout is what lets getDrawerLayout() in
		// onSupportNavigateUp return it.
		this.appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).setOpenableLayout(drawerLayout).setFallbackOnNavigateUpListener(fallbackOnNavigateUpListener).build();
		AppBarConfiguration appBarConfiguration = this.appBarConfiguration;
		if (appBarConfiguration == null) {
			Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
		}
		// The action bar gets titles and the up or drawer button from the controller, and taps on
		// drawer items navigate it.
		NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
		NavigationUI.setupWithNavController(navigationView, navController);
		// Asks for READ_PHONE_STATE with request code 1 only when it is not already granted.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated main menu show.
		this.getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();
		// Share sends plain text with the store link through a chooser; the call still falls
		// through to super afterwards.
		if (id == R.id.action_share) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.menu_nav_radio));
			intent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.share_text) + " http://play.google.com/store/apps/details?id=ru.zenremex.radio");
			this.startActivity(Intent.createChooser(intent, this.getString(R.string.menu_nav_red_radio)));
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onSupportNavigateUp() {
		NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
		AppBarConfiguration appBarConfiguration = this.appBarConfiguration;
		// Declared here so the breadth-first search below can stop as soon as it is set.
		NavDestination matchingDestination = null;
		if (appBarConfiguration == null) {
			Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
			throw null;
		}
		DrawerLayout drawerLayout = appBarConfiguration.getDrawerLayout();
		NavDestination currentDestination = navController.getCurrentDestination();
		Set<Integer> topLevelDestinations = appBarConfiguration.getTopLevelDestinations();
		boolean handled;
		// If the current destination or any parent is nav_home, up opens the drawer from the start
		// edge and counts as handled.
		if (drawerLayout != null && currentDestination != null && matchDestinations(currentDestination, topLevelDestinations)) {
			drawerLayout.openDrawer(Gravity.START);
			handled = true;
		} else {
			boolean navigatedUp;
			upNavigation: {
				// Graph entries are not counted, so a back stack of [root graph, home] counts as
				// 1.
				if (navController.getBackStack().stream().filter(entry -> !(entry.getDestination() instanceof NavGraph)).count() == 1) {
					// Only one entry on the back stack: rebuild the task with a deep link to the parent
					NavDestination destination = navController.getCurrentDestination();
					int destinationId;
					NavGraph parent;
					// Climbs while the parent's start destination equals the current id; running out
					// of parents means there is nothing above, so navigatedUp stays false.
					do {
						destinationId = destination.getId();
						parent = destination.getParent();
						destination = parent;
						if (destination == null) {
							navigatedUp = false;
							break upNavigation;
						}
					} while (parent.getStartDestination() == destinationId);
					Context context = this;
					// Relaunches this same activity class; NEW_TASK with CLEAR_TASK removes the
					// task's existing activities first.
					Intent intent = new Intent(context, context.getClass());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					NavGraph graph = navController.getGraph();
					int targetId = destination.getId();
					if (graph != null) {
						// Breadth-first search from the root graph for targetId; continue skips
						// expanding the node that matched.
						ArrayDeque deque = new ArrayDeque<>();
						deque.add(graph);
						while (!deque.isEmpty() && matchingDestination == null) {
							NavDestination candidate = (NavDestination) deque.poll();
							if (candidate.getId() == targetId) {
								matchingDestination = candidate;
								continue;
							}
							if (candidate instanceof NavGraph) {
								NavGraph childGraph = (NavGraph) candidate;
								Iterator iterator = childGraph.iterator();
								while (iterator.hasNext()) {
									deque.add((NavDestination) iterator.next());
								}
							}
						}
						// The climb found the target through getParent, so it not being in the
						// graph means the controller's graph is inconsistent.
						if (matchingDestination == null) {
							String displayName = context.getResources().getResourceName(targetId);
							throw new IllegalArgumentException("navigation destination " + displayName
									+ " is unknown to this NavController");
						}
						intent.putExtra("android-support-nav:controller:deepLinkIds", buildDeepLinkIds(matchingDestination));
					}
					// When graph is null no ids were put, so this branch throws.
					if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
						if (graph == null) {
							throw new IllegalStateException("You must call setGraph() before constructing the deep link");
						}
						throw new IllegalStateException("You must call setDestination() before constructing the deep link");
					}
					// Parent activities declared in the manifest go in ahead of the intent, and
					// each intent carries the original intent as its deep-link extra.
					TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
					taskStackBuilder.addNextIntentWithParentStack(new Intent(intent));
					for (int index = 0; index < taskStackBuilder.getIntentCount(); index++) {
						taskStackBuilder.editIntentAt(index).putExtra("android-support-nav:controller:deepLinkIntent", intent);
					}
					taskStackBuilder.startActivities();
					// The current activity is finished because the new task replaces it.
					this.finish();
					navigatedUp = true;
				} else {
					// popBackStack returns false when nothing was popped, which leads to the
					// fallback.
					navigatedUp = navController.popBackStack();
				}
			}
			if (!navigatedUp) {
				if (appBarConfiguration.getFallbackOnNavigateUpListener() != null) {
					// The cast requires the fallback to be a NavigationConfigWrapper, as set in
					// onCreate; any other listener type would throw ClassCastException.
					Object result = ((NavigationConfigWrapper) appBarConfiguration.getFallbackOnNavigateUpListener()).navigateUpCallback.invoke();
					Intrinsics.checkExpressionValueIsNotNull(result, "invoke(...)");
					handled = (Boolean) result;
				} else {
					handled = false;
				}
			} else {
				handled = true;
			}
		}
		// super is called only when nothing above handled the press.
		return handled || super.onSupportNavigateUp();
	}

	/**
	 * A singleton zero-argument function; super(0) gives its arity, and invoke always returns
	 * false.
	 */
	public static final class NavigateUpCondition extends Lambda<Boolean> implements Function0<Boolean> {
		public static final NavigateUpCondition INSTANCE = new NavigateUpCondition();

		public NavigateUpCondition() {
			super(0);
		}

		public Boolean invoke() {
			return false;
		}
	}

	/**
	 * True when the destination or one of its parents is in the set.
	 */
	private static boolean matchDestinations(NavDestination destination, Set<Integer> destinationIds) {
		// Example: a destination inside a graph whose id is nav_home matches through its parent.
		for (NavDestination current = destination; current != null; current = current.getParent()) {
			if (destinationIds.contains(current.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The ids from the root graph down to the destination, leaving out each one that is its
	 * parent's start destination.
	 */
	private static int[] buildDeepLinkIds(NavDestination destination) {
		// Example: root R starts at G, G starts at X, and the destination is Y in G. Y is added, G
		// is skipped as R's start, R is added as the root, giving [R, Y].
		ArrayDeque<Integer> hierarchy = new ArrayDeque<>();
		for (NavDestination current = destination; current != null; current = current.getParent()) {
			NavGraph parent = current.getParent();
			if (parent == null || parent.getStartDestination() != current.getId()) {
				hierarchy.addFirst(current.getId());
			}
		}
		return hierarchy.stream().mapToInt(Integer::intValue).toArray();
	}

	/**
	 * Views are looked up once and then served from viewCache; a null lookup is stored but looked
	 * up again on the next call, since get returns null.
	 */
	public View findCachedView(int viewId) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(viewId);
		if (view == null) {
			view = this.findViewById(viewId);
			this.viewCache.put(viewId, view);
		}

		return view;
	}

	/**
	 * Assigned in onCreate and read by onSupportNavigateUp.
	 */
	public AppBarConfiguration appBarConfiguration;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The headset button toggles play and pause; the event still goes to super, whose result
		// is returned.
		if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
			if (RadioPlayer.INSTANCE.isPlaying()) {
				RadioPlayer.INSTANCE.pause();
			} else {
				RadioPlayer.INSTANCE.play();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
