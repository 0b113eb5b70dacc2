package ru.zenremex.radio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.radio.data.NavigationConfigWrapper;
import app.radio.data.RadioPlayer;
import app.radio.data.ResourceIds;

import b.b.k.m;
import b.b.k.x;
import b.p.f_2;
import b.p.i_2;
import b.p.j;
import b.p.j$a;
import b.p.w.c_2;
import b.p.w.d_2;
import b.p.w.e_2;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class MainActivity extends m {

	public HashMap viewCache;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before setContentView, so the layout is inflated with it.
		this.setTheme(R.style.AppTheme_NoActionBar);
		this.setContentView(R.layout.activity_main);
		Toolbar toolbar = (Toolbar) this.findCachedView(ResourceIds.toolbar);
		this.a(toolbar);
		View view = this.findViewById(R.id.drawer_layout);
		d.i.b.c_2.a(view, "findViewById(R.id.drawer_layout)");
		DrawerLayout drawerLayout = (DrawerLayout) view;
		view = this.findViewById(R.id.nav_view);
		d.i.b.c_2.a(view, "findViewById(R.id.nav_view)");
		NavigationView navigationView = (NavigationView) view;
		f_2 navController = x.a(this, R.id.nav_host_fragment);
		// Only nav_home is top level; up pressed there takes the drawer branch in p() instead of
		// navigating.
		Set topLevelIds = Collections.singleton(R.id.nav_home);
		d.i.b.c_2.a(topLevelIds, "java.util.Collections.singleton(element)");
		NavigateUpCondition navigateUpCondition = NavigateUpCondition.INSTANCE;
		Set topLevelDestinations = new HashSet<>();
		topLevelDestinations.addAll(topLevelIds);
		NavigationConfigWrapper fallbackOnNavigateUpListener = new NavigationConfigWrapper(navigateUpCondition);
		this.appBarConfiguration = new c_2(topLevelDestinations, drawerLayout, fallbackOnNavigateUpListener, null);
		c_2 appBarConfiguration = this.appBarConfiguration;
		if (appBarConfiguration == null) {
			d.i.b.c_2.b("appBarConfiguration");
		}
		navController.a(new b.p.w.b_2(this, appBarConfiguration));
		navigationView.setNavigationItemSelectedListener(new d_2(navController, navigationView));
		WeakReference weakReference = new WeakReference<>(navigationView);
		navController.a(new e_2(weakReference, navController));
		// Asks on every start until granted; RingReceiver only gets phone-state broadcasts with
		// this permission. Request code is 1.
		if (b.h.e.a.a(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) b.h.d.a.a(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();
		if (id == R.id.action_share) {
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("text/plain");
			intent.putExtra("android.intent.extra.SUBJECT", this.getString(R.string.menu_nav_radio));
			intent.putExtra("android.intent.extra.TEXT", this.getString(R.string.share_text) + " http://play.google.com/store/apps/details?id=ru.zenremex.radio");
			this.startActivity(Intent.createChooser(intent, this.getString(R.string.menu_nav_red_radio)));
		}

		// Sharing does not consume the item; the superclass still sees every selection.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean p() {
		f_2 navController = x.a(this, R.id.nav_host_fragment);
		c_2 appBarConfiguration = this.appBarConfiguration;
		i_2 matchingDestination = null;
		if (appBarConfiguration == null) {
			d.i.b.c_2.b("appBarConfiguration");
			throw null;
		}
		DrawerLayout drawerLayout = appBarConfiguration.a();
		i_2 currentDestination = navController.b();
		Set<Integer> topLevelDestinations = appBarConfiguration.c();
		boolean handled;
		if (drawerLayout != null && currentDestination != null && x.a(currentDestination, topLevelDestinations)) {
			// Gravity.START
			drawerLayout.d(8388611);
			handled = true;
		} else {
			boolean navigatedUp;
			upNavigation: {
				if (navController.c() == 1) {
					// Only one entry on the back stack: rebuild the task with a deep link to the parent
					i_2 destination = navController.b();
					int destinationId;
					j parent;
					// Climbs while parent.m equals the current id; running out of parents means
					// there is nothing above, so navigatedUp stays false.
					do {
						destinationId = destination.f;
						parent = destination.e;
						destination = parent;
						if (destination == null) {
							navigatedUp = false;
							break upNavigation;
						}
					} while (parent.m == destinationId);
					Context context = navController.a_4;
					Intent intent;
					if (context instanceof Activity) {
						intent = new Intent(context, context.getClass());
					} else {
						intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
						if (intent == null) {
							intent = new Intent();
						}
					}
					// FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
					intent.addFlags(268468224);
					j graph = navController.d();
					int targetId = destination.f;
					if (graph != null) {
						// Breadth-first search over the whole graph for targetId; nested graphs
						// are expanded and the first match ends the loop.
						ArrayDeque deque = new ArrayDeque<>();
						deque.add(graph);
						while (!deque.isEmpty() && matchingDestination == null) {
							i_2 candidate = (i_2) deque.poll();
							if (candidate.f == targetId) {
								matchingDestination = candidate;
								continue;
							}
							if (candidate instanceof j) {
								j childGraph = (j) candidate;
								Iterator iterator = new j$a(childGraph);
								while (iterator.hasNext()) {
									deque.add((i_2) iterator.next());
								}
							}
						}
						// An id that is absent from the graph is an error, not a silent fallback.
						if (matchingDestination == null) {
							String displayName = i_2.a(context, targetId);
							throw new IllegalArgumentException("navigation destination " + displayName
									+ " is unknown to this NavController");
						}
						intent.putExtra("android-support-nav:controller:deepLinkIds", matchingDestination.c());
					}
					// A null graph leaves the extra unset, which is why that case is reported
					// first.
					if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
						if (graph == null) {
							throw new IllegalStateException("You must call setGraph() before constructing the deep link");
						}
						throw new IllegalStateException("You must call setDestination() before constructing the deep link");
					}
					b.h.d.j taskStackBuilder = new b.h.d.j(context);
					// A copy is added so that putting the intent as an extra on the stack entries
					// never makes it contain itself.
					taskStackBuilder.a(new Intent(intent));
					for (int index = 0; index < taskStackBuilder.d.size(); index++) {
						taskStackBuilder.d.get(index).putExtra("android-support-nav:controller:deepLinkIntent", intent);
					}
					taskStackBuilder.c();
					// The current activity is finished because the rebuilt task replaces it.
					Activity activity = navController.b_4;
					if (activity != null) {
						activity.finish();
					}
					navigatedUp = true;
				} else {
					navigatedUp = navController.e();
				}
			}
			// With no way up, the fallback decides; NavigateUpCondition always returns false, so
			// the superclass gets the final say.
			if (!navigatedUp) {
				if (appBarConfiguration.b() != null) {
					Object result = ((NavigateUpCondition) ((NavigationConfigWrapper) appBarConfiguration.b()).navigateUpCallback).a();
					d.i.b.c_2.a(result, "invoke(...)");
					handled = (Boolean) result;
				} else {
					handled = false;
				}
			} else {
				handled = true;
			}
		}
		// The superclass only runs when nothing above handled the press.
		return handled || super.p();
	}

	/**
	 * Fallback for up navigation that always reports the press as not handled.
	 */
	public static final class NavigateUpCondition extends d.i.b.d_2<Boolean> implements d.i.a.a<Boolean> {
		public static final NavigateUpCondition INSTANCE = new NavigateUpCondition();

		public NavigateUpCondition() {
			super(0);
		}

		public Boolean a() {
			return false;
		}
	}

	/**
	 * Caches views by id; a null result is stored but looked up again on the next call, so an
	 * early miss is not permanent.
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

	public c_2 appBarConfiguration;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The headset button toggles playback; the event is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
			if (RadioPlayer.instance.isPlaying()) {
				RadioPlayer.instance.pause();
			} else {
				RadioPlayer.instance.play();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
