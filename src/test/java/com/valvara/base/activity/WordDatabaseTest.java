package com.valvara.base.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.valvara.app.vo.AppSettingsImpl;
import com.valvara.base.vo.BaseBundle;
import com.valvara.base.vo.TestSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.valvara.base.activity.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The word database screens of a database app: the A-Z list, a word's detail, search and
 * favourites, over the word database the splash screen copies out of the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {

	@Before
	public void setUp() throws Exception {
		TestSettings.use(new AppSettingsImpl() {
			@Override
			public boolean isDatabaseApp() {
				return true;
			}

			@Override
			public boolean supportsStudy() {
				return true;
			}
		});
		// The splash copies the word database out of the assets; every screen here reads it.
		start(SplashActivity.class, null);
	}

	@After
	public void tearDown() throws Exception {
		TestSettings.restore();
	}

	@Test
	public void wordListSectionsToDetail() throws Exception {
		DbItemsSegmentedListActivity list = start(DbItemsSegmentedListActivity.class, null);
		// Each letter A to Z gets a header row, with words or without: 26 headers and 8 words make
		// 34 rows, the last at index 33.
		assertEquals(Arrays.asList("A", "abrir", "aprender", "B", "bailar", "beber", "buscar", "C", "cantar", "comer",
				"correr", "D"), rows(list).subList(0, 12));
		assertEquals("Z", rows(list).get(33));

		tapRow(list, "comer");
		DbItemsDetailActivity detail = next(DbItemsDetailActivity.class);
		// Texts run title, position, word, meaning, example, favourite button; comer is the 7th of
		// the 8 words in A to Z order.
		assertEquals(Arrays.asList("comer", "7 of 8", "comer", "to eat", "Comemos a las dos.", "Mark as favorite"),
				texts(detail));
		detail.navigationBar.right.performClick();
		assertEquals(Arrays.asList("correr", "8 of 8", "correr", "to run", "Corren en el parque.", "Mark as favorite"),
				texts(detail));
	}

	@Test
	public void searchNarrowsListAndEmptySearchShowsAll() throws Exception {
		BaseBundle bundle = new BaseBundle();
		bundle.setActivityName("Search");
		SearchListActivity search = start(SearchListActivity.class, bundle);
		search.getSearchText().setText("ER");
		// Matching ignores case: "ER" finds the four words with "er".
		assertEquals(Arrays.asList("aprender", "beber", "comer", "correr"), rows(search));
		tapRow(search, "correr");
		// Opened from search, the detail counts within the four results, not the whole list.
		assertEquals("4 of 4", texts(next(DbItemsDetailActivity.class)).get(1));

		search.getSearchText().setText("");
		assertEquals(Arrays.asList("abrir", "aprender", "bailar", "beber", "buscar", "cantar", "comer", "correr"),
				rows(search));
	}

	@Test
	public void markAndRemoveFavouritesThenDeleteAll() throws Exception {
		DbItemsSegmentedListActivity list = start(DbItemsSegmentedListActivity.class, null);
		for (String word : new String[] { "comer", "beber" }) {
			tapRow(list, word);
			DbItemsDetailActivity detail = next(DbItemsDetailActivity.class);
			touch(find(detail, "Mark as favorite"));
			assertEquals("Remove from favorites", texts(detail).get(5));
		}
		BaseBundle bundle = new BaseBundle();
		bundle.setActivityName("Favorites");
		FavoritesListActivity favourites = start(FavoritesListActivity.class, bundle);
		// Favourites are listed A to Z, not in the order they were marked.
		assertEquals(Arrays.asList("beber", "comer"), rows(favourites));

		touch(find(favourites, "Edit"));
		// In edit mode the tapped row is the one Delete removes.
		tapRow(favourites, "beber");
		touch(find(favourites, "Delete"));
		assertEquals(Arrays.asList("comer"), rows(favourites));

		touch(find(favourites, "Edit"));
		touch(find(favourites, "Delete all"));
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("Favorites", "Edit", "You have no favorites to show."), texts(favourites));
	}

	/** Favourites marked while their empty list was left show when it is returned to. */
	@Test
	public void favouritesMarkedAwayShowOnReturn() throws Exception {
		BaseBundle bundle = new BaseBundle();
		bundle.setActivityName("Favorites");
		ActivityController<FavoritesListActivity> favourites = Robolectric.buildActivity(FavoritesListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FavoritesListActivity.class).putExtra("BUNDLE_KEY", bundle)).setup();
		// The list is stopped, not destroyed, so it must reload on restart to show the new mark.
		favourites.pause().stop();
		tapRow(start(DbItemsSegmentedListActivity.class, null), "comer");
		touch(find(next(DbItemsDetailActivity.class), "Mark as favorite"));

		favourites.restart().start().resume();
		assertEquals(Arrays.asList("comer"), rows(favourites.get()));
		// Edit is enabled once the list has an entry again.
		assertTrue(find(favourites.get(), "Edit").isEnabled());
	}

	/** Closing the word list takes its letter overlay window away. */
	@Test
	public void closedWordListRemovesItsLetterOverlay() throws Exception {
		ActivityController<DbItemsSegmentedListActivity> list = Robolectric.buildActivity(DbItemsSegmentedListActivity.class).setup();
		idle(0);
		View overlay = null;
		for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
			// The overlay is looked for as a window that is itself a TextView.
			if (window instanceof TextView) {
				overlay = window;
			}
		}
		assertNotNull(overlay);
		// Destroying the list must remove the overlay, or the window outlives its activity.
		list.pause().stop().destroy();
		idle(0);
		assertFalse(WindowManagerGlobal.getInstance().getWindowViews().contains(overlay));
	}
}
