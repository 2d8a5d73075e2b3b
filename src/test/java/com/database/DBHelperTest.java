/*
 * Exercises DBHelper's reads and writes against the app database under Robolectric. The areas
 * covered are drug search, the per-type letter lists, a pillbox entry with its history row, alarm
 * rows, favourites and allergies. Entries are created with Fixtures.save, which inserts the
 * pillbox row and then its history row, as the form does. Several asserts depend on drug rows
 * already in the database, such as drug 5 being the trade name Sara with generic Paracetamol.
 * Empty query results come back as null rather than as empty lists.
 */
package com.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bean.AlarmBean;
import com.bean.DrugBean;
import com.bean.HistoryBean;
import com.bean.PillBoxBean;
import com.helper.CommonHelper;
import com.obverio.Fixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void searchListsNamesThatBeginWithTheKeyOrTheNotFoundRow() {
		// Only names that start with the key match, and "am" also matches "Am". The results hold
		// Amoxicillin (type "g") and then Amoxil (trade, dose form "5").
		ArrayList<DrugBean> hits = DBHelper.get_list_drug(context, "am");
		assertEquals(2, hits.size());
		assertEquals("Amoxicillin", hits.get(0).getDrugname());
		assertEquals("g", hits.get(0).getTypedrug());
		assertEquals("Amoxil", hits.get(1).getDrugname());
		assertEquals("5", hits.get(1).getDoseform());

		// "xicillin" occurs inside Amoxicillin but not at its start, so nothing matches. A single
		// placeholder row comes back instead, with the Thai not-found name, an empty id and "-" as
		// its dose form.
		ArrayList<DrugBean> none = DBHelper.get_list_drug(context, "xicillin");
		assertEquals(1, none.size());
		assertEquals("ไม่พบข้อมูล", none.get(0).getDrugname());
		assertEquals("", none.get(0).getDrugId());
		assertEquals("-", none.get(0).getDoseform());
		// a quote in the key is text, not SQL
		assertEquals("ไม่พบข้อมูล", DBHelper.get_list_drug(context, "a' or '1'='1").get(0).getDrugname());
	}

	@Test
	public void letterListsHoldEachTypesNamesUnderTheirLetter() {
		ArrayList<ArrayList<String[]>> trade = DBHelper.get_drug_name_list(context, "t");
		// The result holds three parallel lists. The names sit in list 1, and the test also reads
		// slot 20 of lists 0 and 2. For trade names, list 1 has 27 slots, with a Thai name in slot
		// 0, Amoxil in slot 1 and Sara in slot 19.
		assertEquals(27, trade.get(1).size());
		assertArrayEquals(new String[]{"พาราเซตามอล จีพีโอ"}, trade.get(1).get(0));
		assertArrayEquals(new String[]{"Amoxil"}, trade.get(1).get(1));
		assertArrayEquals(new String[]{"Sara"}, trade.get(1).get(19));
		assertArrayEquals(new String[]{"9"}, trade.get(0).get(20));
		assertArrayEquals(new String[]{"2"}, trade.get(2).get(20));

		ArrayList<ArrayList<String[]>> generic = DBHelper.get_drug_name_list(context, "g");
		// The generic lists have 25 slots, and slot 0 holds an empty array.
		assertEquals(25, generic.get(1).size());
		assertEquals(0, generic.get(1).get(0).length);
		assertArrayEquals(new String[]{"Amoxicillin"}, generic.get(1).get(1));
		assertArrayEquals(new String[]{"Paracetamol"}, generic.get(1).get(15));
	}

	@Test
	public void pillboxEntryIsSavedReadUpdatedListedAndDeletedWithItsHistory() {
		// Drug 5 is scheduled Sunday to Tuesday with slot type "1" and slots "0,2". Fixtures.save
		// also writes a history row that starts on 2030-01-01.
		int id = Fixtures.save(context, Fixtures.entry("2030-01-01", "2030-01-05", "0,1,2", "1", "0,2"));
		// check_history_exist matches on the drug code together with the start date, so another
		// date of the same entry gives false.
		assertTrue(DBHelper.check_history_exist(context, "5", "2030-01-01"));
		assertFalse(DBHelper.check_history_exist(context, "5", "2030-01-02"));

		PillBoxBean saved = DBHelper.get_pill_box(context, String.valueOf(id));
		assertEquals(String.valueOf(id), saved.getId());
		assertEquals("Sara", saved.getDrugtradename());
		assertEquals("Paracetamol", saved.getDrugname());
		// get_pill_box returns the fields as stored, including Fixtures' "0.30" before-offset.
		assertEquals("0.30", saved.getTime_before());
		assertEquals("0,2", saved.getTime_define());
		assertTrue(saved.getStatus());

		saved.setDosage("2 เม็ด");
		saved.setDateEnd("2030-01-09");
		saved.setStatus(false);
		// The entry and its history row are updated by separate calls. The history list below
		// shows the new end date only because update_history ran.
		DBHelper.update_pillbox(context, saved, String.valueOf(id));
		DBHelper.update_history(context, String.valueOf(id), saved);
		PillBoxBean updated = DBHelper.get_pill_box(context, String.valueOf(id));
		assertEquals("2 เม็ด", updated.getDosage());
		assertFalse(updated.getStatus());

		// Typedrug and Df are never set by Fixtures, so the "t" and "1" here come from the drug
		// data joined into the list query.
		ArrayList<PillBoxBean> list = DBHelper.get_list_pillbox(context, CommandSQL.get_all_pillbox());
		assertEquals(1, list.size());
		assertEquals("Sara", list.get(0).getDrugtradename());
		assertEquals("t", list.get(0).getTypedrug());
		assertEquals("1", list.get(0).getDf());
		ArrayList<PillBoxBean> history = DBHelper.get_list_pillbox(context, CommandSQL.get_all_history());
		assertEquals(String.valueOf(id), history.get(0).getId());
		assertEquals("2030-01-09", history.get(0).getDateEnd());

		// delete_drug deletes by the given column in the named table and returns the number of
		// rows removed. History rows are keyed by the pillbox id.
		assertEquals(1, DBHelper.delete_drug(context, String.valueOf(id), DBAdapterSQLite.DB_COLUMN_ID, "pillbox"));
		DBHelper.delete_drug(context, String.valueOf(id), DBAdapterSQLite.DB_COLUMN_ID_PILLBOX, "drug_history");
		assertNull(DBHelper.get_list_pillbox(context, CommandSQL.get_all_pillbox()));
		assertNull(DBHelper.get_list_pillbox(context, CommandSQL.get_all_history()));
		assertNull(DBHelper.get_pill_box(context, String.valueOf(id)));
	}

	@Test
	public void alarmRowsAreStoredListedAndThePastOnesDeleted() {
		// This test writes alarm rows itself rather than going through setAlarm; the entry exists
		// only to own them.
		int id = Fixtures.save(context, Fixtures.entry("2020-01-01", "2099-01-01", "0", "1", "0"));
		ArrayList<AlarmBean> rows = new ArrayList<AlarmBean>();
		for (String date : new String[]{"2020-01-01", CommonHelper.get_current_date(), "2099-01-01"}) {
			AlarmBean alarm = new AlarmBean();
			alarm.setDatetaken(date);
			alarm.setTimetaken("07:30");
			alarm.setId_drug(String.valueOf(id));
			// Alarm ids 7, 8 and 9 come from the list size plus 7, so they can be told apart in
			// the asserts.
			alarm.setId_alarm(String.valueOf(rows.size() + 7));
			rows.add(alarm);
		}
		DBHelper.insert_drug_alarm(context, rows, id);
		assertArrayEquals(new int[]{7, 8, 9}, DBHelper.get_id_alarm(context, id));

		ArrayList<AlarmBean> all = DBHelper.get_all_alarm(context);
		assertEquals(3, all.size());
		// Each alarm row comes back with the trade and generic names of its entry.
		assertEquals("Sara", all.get(0).getTradeanme());
		assertEquals("Paracetamol", all.get(0).getDrugname());
		assertEquals("07:30", all.get(0).getTimetaken());

		// Rows dated before today are removed; today's row stays. So only id 7 (2020-01-01) goes,
		// and the remaining dates are read back in order.
		DBHelper.delete_expire_alarm(context);
		assertArrayEquals(new int[]{8, 9}, DBHelper.get_id_alarm(context, id));
		assertEquals(Arrays.asList(CommonHelper.get_current_date(), "2099-01-01"), Arrays.asList(DBHelper.get_date_history(context, String.valueOf(id))));
	}

	@Test
	public void favouritesAndAllergiesAreStoredAndListed() throws Exception {
		assertNull(DBHelper.get_list_fav(context, CommandSQL.get_all_fav()));
		// Drug 2 is added with the later date, so it comes first in the favourites list below.
		DBHelper.insert_drug_favorite(context, 5, "2030-01-01");
		DBHelper.insert_drug_favorite(context, 2, "2030-01-02");
		assertTrue(DBHelper.get_drugfav(context, "5"));
		assertFalse(DBHelper.get_drugfav(context, "6"));
		ArrayList<DrugBean> fav = DBHelper.get_list_fav(context, CommandSQL.get_all_fav());
		assertEquals("Amoxicillin", fav.get(0).getDrugname());
		assertEquals("Sara", fav.get(1).getDrugname());
		assertEquals("t", fav.get(1).getTypedrug());
		// The favourites table is emptied directly through DBAdapterSQLite, which must be opened
		// before turncate_table is called.
		DBAdapterSQLite db = new DBAdapterSQLite(context);
		db.openDataBase();
		db.turncate_table(DBAdapterSQLite.DB_TABLE_DRUGFAVORITE);
		assertNull(DBHelper.get_list_fav(context, CommandSQL.get_all_fav()));

		// With no allergy stored, the list holds one "-" row. After a single insert, it holds only
		// the new allergy and no placeholder.
		assertEquals("-", DBHelper.get_list_allergic(context, CommandSQL.get_all_allergic()).get(0).getAllergic());
		HistoryBean allergic = new HistoryBean();
		allergic.setAllergic("Penicillin");
		DBHelper.insert_drug_allergic(context, allergic);
		ArrayList<HistoryBean> list = DBHelper.get_list_allergic(context, CommandSQL.get_all_allergic());
		assertEquals(1, list.size());
		assertEquals("Penicillin", list.get(0).getAllergic());
	}
}
