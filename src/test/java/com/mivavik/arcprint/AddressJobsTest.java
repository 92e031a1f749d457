/*
 * Drives the saved-address screens through MainActivity under Robolectric. A test signs in through
 * the More menu to reach the profile hub, or launches with a service shortcut to reach the
 * dashboard with its delivery line. From there it works the address list, the add/edit form and
 * the country/state picker. The JsonArray that signInToHub returns is the server store's live list
 * for the user, so tests seed it directly and read back what the app's requests changed. Results
 * are checked in three places: the server list, the device database through ArcDbUtil, and the
 * values Utility reports.
 */
package com.mivavik.arcprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.arcprint.PersonalAdapter.CountryStateAdapter;
import com.mivavik.arcprint.adapters.MoreListAdapter;
import com.mivavik.arcprint.database.room.util.ArcDbUtil;
import com.mivavik.arcprint.databinding.NewAddressListItemBinding;
import com.mivavik.arcprint.fragments.CountryStateSelectionFragment;
import com.mivavik.arcprint.fragments.DashboardFragment;
import com.mivavik.arcprint.fragments.MoreOptionsFragment;
import com.mivavik.arcprint.fragments.MyProfileNewFragment;
import com.mivavik.arcprint.fragments.NewAddAddressFragment;
import com.mivavik.arcprint.fragments.NewAddressListFragment;
import com.mivavik.arcprint.fragments.NewSignInUpFragment;
import com.mivavik.arcprint.fragments.PersonalDashBoard;
import com.mivavik.arcprint.models.dbModel.AddressInfo;
import com.mivavik.arcprint.shared.Utility;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.AccountRoutes;
import server.ArcServer;

/**
 * Saved addresses (list and pick, add or edit, delete, default delivery address)
 * from the profile hub and the safety graphics dashboard, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ArcServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        ArcServer.stop();
    }

    /**
     * Seeds an account whose profile address is the given one; an empty string means no profile
     * address. Its password is the one signInToHub types.
     */
    private static JsonObject account(String email, String address) {
        JsonObject user = new JsonObject();
        user.addProperty("UserID", email.hashCode() & 0xffff);
        user.addProperty("Email", email);
        user.addProperty("FirstName", "Ann");
        user.addProperty("LastName", "Lee");
        user.addProperty("Phone", "5550100300");
        user.addProperty("Address", address);
        user.addProperty("RegionID", 1);
        ArcServer.store().addAccount(email, AccountRoutes.hash("Secret#123"), user);
        return user;
    }

    /** A saved address as the server lists it (ClsDeliveryAddressInfo.Result), in California. */
    private static JsonObject saved(int id, String name, String street, String city, boolean isDefault) {
        // Builds the server's form of a saved address, with every test address given the same ZIP,
        // state, country and phone.
        JsonObject a = new JsonObject();
        a.addProperty("UserDeliveryAddressID", id);
        a.addProperty("Name", name);
        a.addProperty("Address", street);
        a.addProperty("City", city);
        a.addProperty("ZipCode", "90001");
        a.addProperty("StateID", "3901");
        a.addProperty("StateCode", "CA");
        a.addProperty("StateName", "California");
        a.addProperty("CountryID", "231");
        a.addProperty("CountryCode", "US");
        a.addProperty("CountryName", "United States");
        a.addProperty("PhoneWork", "5550100300");
        a.addProperty("AddressType", 1);
        // IsDefault drives both the list's (Default) label and what the defaults helper collects.
        a.addProperty("IsDefault", isDefault);
        return a;
    }

    /**
     * Finds a fragment by its class rather than its tag, so dialogs shown under any tag are found.
     * It returns the first match, or null when none is attached.
     */
    private static Fragment dialog(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    private static View opened(MainActivity main, Class<?> type) throws Exception {
        // Waits for both the fragment and its view, because a fragment can be attached before its
        // view exists.
        AppRun.waitFor(type.getSimpleName(), () -> dialog(main, type) != null && dialog(main, type).getView() != null);
        return dialog(main, type).getView();
    }

    /** More, My profile, the login gate's sign-in: the profile hub. Returns the server's list of her addresses. */
    private static JsonArray signInToHub(MainActivity main, String email) throws Exception {
        AppRun.waitFor("dashboard", () -> AppRun.shown(main) instanceof DashboardFragment);
        main.findViewById(R.id.rtvTabMore).performClick();
        AppRun.waitFor("the More menu", () -> AppRun.shown(main) instanceof MoreOptionsFragment && AppRun.shown(main).getView() != null);
        RecyclerView menu = AppRun.find(AppRun.shown(main).getView(), RecyclerView.class, MoreListAdapter.class);
        // Waits until the menu has laid out its three rows. The row at index 2 is My profile,
        // which for a guest first opens the sign-in dialog.
        AppRun.waitFor("the menu's rows", () -> menu.getChildCount() == 3);
        menu.getChildAt(2).performClick();
        View signIn = opened(main, NewSignInUpFragment.class).findViewById(R.id.signIn);
        ((EditText) signIn.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) signIn.findViewById(R.id.edt_login_password)).setText("Secret#123");
        signIn.findViewById(R.id.sign_in_up).performClick();
        // Once sign-in succeeds, the hub takes the place of the login gate.
        AppRun.waitFor("profile hub", () -> AppRun.shown(main) instanceof MyProfileNewFragment && AppRun.shown(main).getView() != null);
        // Looks up the list by the token the app stored, so this is the same array the server
        // answers from.
        return ArcServer.store().addresses(Utility.getUserAccessToken(main));
    }

    /** The safety graphics dashboard, as a launch with its service shortcut opens it, showing the address to deliver to. */
    private static MainActivity dashboard(Context context, String deliverTo) throws Exception {
        // The ServiceShortcut extra makes the new MainActivity open PersonalDashBoard instead of
        // the default dashboard.
        Intent launch = new Intent(context, MainActivity.class).putExtra("ServiceShortcut", "COVID19");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Waits for the exact delivery text rather than just the dashboard, so the caller starts
        // from a settled pick.
        AppRun.waitFor("deliver to " + deliverTo, () -> AppRun.shown(main) instanceof PersonalDashBoard && AppRun.shown(main).getView() != null
                && deliverTo.equals(text(AppRun.shown(main).getView(), R.id.deliveryAddressTV)));
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(View addresses) {
        return addresses.findViewById(R.id.recycler_address_list);
    }

    /** The row view of adapter position i, scrolled into the list; null once the list has become shorter (a server's answer came). */
    private static View at(RecyclerView list, int i) {
        // Scrolls first because RecyclerView only binds rows near the visible area, and an unbound
        // position has no view holder.
        list.scrollToPosition(i);
        try {
            // The wait ends either when row i is bound or when the adapter has shrunk to i items
            // or fewer; in the second case this returns null.
            AppRun.waitFor("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null || i >= list.getAdapter().getItemCount());
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked so that rows and row, which call this inside
            // lambdas, need no throws clause.
            throw new IllegalStateException(e);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    /** The visible texts of each row of the address list. */
    private static List<String> rows(View addresses) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(addresses);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View at = at(list, i);
            // A null row means the list shrank while being read, so only the rows read so far are
            // returned.
            if (at == null) break;
            List<String> row = new ArrayList<>();
            AppRun.texts(at, row);
            // Joins a row's texts with | and collapses runs of whitespace. For example, texts
            // "Home" and "7 Elm\n St" give "Home|7 Elm St".
            rows.add(String.join("|", row).replaceAll("\\s+", " ").trim());
        }
        return rows;
    }

    private static void waitForRows(View addresses, String what, java.util.function.Predicate<List<String>> condition) throws Exception {
        // Re-reads the rows on each poll, because a server answer can rebind or shorten the list
        // between two checks.
        AppRun.waitFor(what, () -> condition.test(rows(addresses)));
    }

    /** The row whose texts contain street. */
    private static View row(View addresses, String street) {
        RecyclerView list = list(addresses);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> row = new ArrayList<>();
            AppRun.texts(at(list, i), row);
            // Uses List.contains, so a text has to equal street exactly; a text that only includes
            // it does not match.
            if (row.contains(street)) return at(list, i);
        }
        throw new AssertionError("no row of " + street + " in " + rows(addresses));
    }

    /** The form's country and states have arrived (its progress dialog is gone). */
    private static void ready(MainActivity main, Class<?> form) throws Exception {
        opened(main, form);
        // The form counts as ready once no ProgressDialog is showing.
        AppRun.waitFor("the form's countries and states", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private static View labelled(View root, String label) {
        // Depth-first search for the first TextView whose whole text equals label. Buttons are
        // found too, because Button extends TextView.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = labelled(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list's toolbar: 0 back, 1 title, 2 add. */
    private static View toolbar(MainActivity main, int index) {
        NewAddressListFragment list = (NewAddressListFragment) dialog(main, NewAddressListFragment.class);
        // Reads the fragment's binding directly; the index refers to the toolbar's child order
        // given above.
        return ((ViewGroup) list.addressListBinding.toolbarAddress.getRoot()).getChildAt(index);
    }

    private static String title(MainActivity main) {
        return ((TextView) toolbar(main, 1)).getText().toString();
    }

    /** Picks the row named in the country / state picker the field opens. */
    private static void pick(MainActivity main, View field, String name) throws Exception {
        field.performClick();
        // The picker is found as a RecyclerView whose adapter is CountryStateAdapter, inside the
        // selection dialog that the field's click opens.
        RecyclerView picker = AppRun.find(opened(main, CountryStateSelectionFragment.class), RecyclerView.class, CountryStateAdapter.class);
        AppRun.waitFor(name + " listed", () -> labelled(picker, name) != null);
        for (int i = 0; i < picker.getChildCount(); i++) {
            // Clicks each child row that holds the label, which is one click when names are
            // unique.
            if (labelled(picker.getChildAt(i), name) != null) picker.getChildAt(i).performClick();
        }
        // The picker closing is taken as the sign that the choice was applied to the form.
        AppRun.waitFor("picker closed", () -> dialog(main, CountryStateSelectionFragment.class) == null);
    }

    private static void type(View form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    private static JsonObject held(JsonArray addresses, int index) {
        return addresses.get(index).getAsJsonObject();
    }

    private static List<String> defaults(JsonArray addresses) {
        List<String> streets = new ArrayList<>();
        // Collects the streets the server marks IsDefault, in list order, so a test can check
        // there is exactly one default or none.
        for (JsonElement a : addresses) {
            if (a.getAsJsonObject().get("IsDefault").getAsBoolean()) streets.add(a.getAsJsonObject().get("Address").getAsString());
        }
        return streets;
    }

    private static long posts(String method) {
        // Counts requests with this method to the delivery address endpoint, so a test can tell
        // whether a save reached the server.
        return ArcServer.store().requests().stream().filter(c -> c.method.equals(method) && c.path.endsWith("api/delivery/address")).count();
    }

    @Test
    public void theDashboardsDeliveryAddressIsPickedFromTheSavedOnes() throws Exception {
        account("d1@example.com", "1 Main St");
        MainActivity hub = AppRun.start();
        JsonArray addresses = signInToHub(hub, "d1@example.com");
        // Added to the server's live list after sign-in, so screens opened from here on receive
        // both addresses.
        addresses.add(saved(9101, "Ann Lee", "1 Main St", "Los Angeles", true));
        addresses.add(saved(9102, "Bob Ray", "7 Elm St", "Fresno", false));

        // The server's default is the first one to deliver to.
        MainActivity main = dashboard(hub, "Deliver to : Ann - Los Angeles 90001");
        // The dashboard's pick starts as the default address's id.
        assertEquals(9101, Utility.getSelectedAddressId());
        main.findViewById(R.id.layout_deliveryAddress).performClick();

        // Delivery mode: the list offers a pick per row and an Update button, the current one picked.
        View picker = opened(main, NewAddressListFragment.class);
        waitForRows(picker, "both rows", r -> r.size() == 2);
        assertEquals("Delivery address", title(main));
        assertTrue(rows(picker).get(0), rows(picker).get(0).startsWith("Ann Lee (Default)"));
        // Each row's view tag is its item binding, which gives access to the pick checkbox.
        NewAddressListItemBinding bob = (NewAddressListItemBinding) row(picker, "7 Elm St").getTag();
        assertEquals(View.VISIBLE, bob.layoutCheckBoxSelected.getVisibility());
        assertTrue(((NewAddressListItemBinding) row(picker, "1 Main St").getTag()).checkBoxSelected.isChecked());

        // Picks the second address and confirms with Update; the list then closes back to the
        // dashboard.
        bob.checkBoxSelected.performClick();
        labelled(picker, "Update").performClick();
        AppRun.waitFor("back on the dashboard", () -> dialog(main, NewAddressListFragment.class) == null);
        assertEquals("Deliver to : Bob - Fresno 90001", text(AppRun.shown(main).getView(), R.id.deliveryAddressTV));
        assertEquals(9102, Utility.getSelectedAddressId());
        // Picking one to deliver to changes no default.
        assertEquals(List.of("1 Main St"), defaults(addresses));
    }

    @Test
    public void anAddressAddedFromTheHubIsHeldByServerAndProfileThenEdited() throws Exception {
        // No profile address yet: the first saved address becomes it.
        JsonObject user = account("d2@example.com", "");
        MainActivity main = AppRun.start();
        Context context = main.getApplicationContext();
        JsonArray addresses = signInToHub(main, "d2@example.com");
        AppRun.shown(main).getView().findViewById(R.id.addressTV).performClick();
        View list = opened(main, NewAddressListFragment.class);
        // Waits for the list's GET, so the empty list comes from a server answer and not from the
        // state before loading.
        AppRun.waitFor("the server answered", () -> posts("GET") > 0);
        assertEquals(List.of(), rows(list));

        // Toolbar child 2 is the add button.
        toolbar(main, 2).performClick();
        ready(main, NewAddAddressFragment.class);
        View form = opened(main, NewAddAddressFragment.class);
        // A new form starts with United States as its country, before any pick.
        assertEquals("United States", text(form, R.id.edtCountry));
        type(form, R.id.edtContact, "Ann");
        type(form, R.id.edtLastName, "Lee");
        type(form, R.id.edtPhoneNo, "5550100300");
        type(form, R.id.edtAddress, "12 Oak Ave");
        type(form, R.id.edtCity, "Austin");
        type(form, R.id.edtZipcode, "73301");
        pick(main, form.findViewById(R.id.edtState), "Texas");
        form.findViewById(R.id.rbtSave).performClick();

        AppRun.waitFor("the list shows it", () -> dialog(main, NewAddAddressFragment.class) == null && rows(list).size() == 1);
        assertTrue(rows(list).get(0), rows(list).get(0).contains("12 Oak Ave") && rows(list).get(0).contains("Austin"));
        // One new entry on the server, whose Name joins the contact and last name fields.
        assertEquals(1, addresses.size());
        JsonObject held = held(addresses, 0);
        assertEquals("Ann Lee", held.get("Name").getAsString());
        assertEquals("TX", held.get("StateCode").getAsString());
        // StateID and StateCode follow the state picked in the form.
        assertEquals("3903", held.get("StateID").getAsString());
        assertEquals("73301", held.get("ZipCode").getAsString());
        int id = held.get("UserDeliveryAddressID").getAsInt();
        // The device database also holds the address, under the id the server assigned.
        assertEquals("Austin", ArcDbUtil.Companion.getInstance(main).fetchAddressById(id).getCity());
        // It became the profile's address, at the server and on the device.
        AppRun.waitFor("profile address", () -> "12 Oak Ave".equals(Utility.getUserAddress(context)));
        // user is the server's own account record, so the profile update reached the server and
        // not just the device.
        assertEquals("12 Oak Ave", user.get("Address").getAsString());
        assertEquals("5550100300", Utility.getUserPhone(context));
        // With an address and phone now set, the device counts the profile as complete.
        assertTrue(Utility.isProfileCompleted(context));

        // Edit: the form comes filled in, and the update replaces the held one.
        labelled(row(list, "12 Oak Ave"), "Edit").performClick();
        // Edit opens the same form, filled in and titled for editing.
        ready(main, NewAddAddressFragment.class);
        View edit = opened(main, NewAddAddressFragment.class);
        assertEquals("Texas", text(edit, R.id.edtState));
        assertEquals("Edit address", text(edit, R.id.address_header));
        type(edit, R.id.edtCity, "Dallas");
        type(edit, R.id.edtZipcode, "75201");
        edit.findViewById(R.id.rbtSave).performClick();
        waitForRows(list, "the list shows the edit", r -> dialog(main, NewAddAddressFragment.class) == null && r.size() == 1 && r.get(0).contains("Dallas"));
        assertEquals(1, addresses.size());
        // The same id and still one entry: the edit replaced the address instead of adding one.
        assertEquals(id, held(addresses, 0).get("UserDeliveryAddressID").getAsInt());
        assertEquals("Dallas", held(addresses, 0).get("City").getAsString());
        assertEquals("75201", held(addresses, 0).get("ZipCode").getAsString());
        assertEquals("Ann Lee", held(addresses, 0).get("Name").getAsString());
        assertEquals("Dallas", ArcDbUtil.Companion.getInstance(main).fetchAddressById(id).getCity());
    }

    @Test
    public void aRemovedAddressIsGoneFromTheListTheDeviceAndTheServer() throws Exception {
        account("d3@example.com", "1 Main St");
        MainActivity main = AppRun.start();
        JsonArray addresses = signInToHub(main, "d3@example.com");
        addresses.add(saved(9301, "Ann Lee", "1 Main St", "Los Angeles", true));
        addresses.add(saved(9302, "Bob Ray", "7 Elm St", "Fresno", false));
        AppRun.shown(main).getView().findViewById(R.id.addressTV).performClick();
        View list = opened(main, NewAddressListFragment.class);
        waitForRows(list, "both rows", r -> r.size() == 2);

        // Removes the address that is not the default.
        labelled(row(list, "7 Elm St"), "Remove").performClick();
        waitForRows(list, "one row", r -> r.size() == 1);
        assertTrue(rows(list).get(0), rows(list).get(0).contains("1 Main St"));
        assertEquals(1, addresses.size());
        assertEquals(9301, held(addresses, 0).get("UserDeliveryAddressID").getAsInt());
        // fetchAddressById returns null for the removed id, so the address was deleted from the
        // device database too.
        assertEquals(null, ArcDbUtil.Companion.getInstance(main).fetchAddressById(9302));
    }

    @Test
    public void tickingDefaultOnAnEditMakesItTheOneDefaultAndTheDashboardDeliversToIt() throws Exception {
        account("d4@example.com", "1 Main St");
        MainActivity hub = AppRun.start();
        JsonArray addresses = signInToHub(hub, "d4@example.com");
        addresses.add(saved(9401, "Ann Lee", "1 Main St", "Los Angeles", true));
        addresses.add(saved(9402, "Bob Ray", "7 Elm St", "Fresno", false));
        MainActivity main = dashboard(hub, "Deliver to : Ann - Los Angeles 90001");
        main.findViewById(R.id.layout_deliveryAddress).performClick();
        View list = opened(main, NewAddressListFragment.class);
        waitForRows(list, "both rows", r -> r.size() == 2);

        labelled(row(list, "7 Elm St"), "Edit").performClick();
        ready(main, NewAddAddressFragment.class);
        View edit = opened(main, NewAddAddressFragment.class);
        assertEquals("California", text(edit, R.id.edtState));
        CheckBox isDefault = edit.findViewById(R.id.ckDefaultAddress);
        assertFalse(isDefault.isChecked());
        // Ticks default on the second address's edit form; until now it was not the default.
        isDefault.performClick();
        edit.findViewById(R.id.rbtSave).performClick();

        // The server and the list agree: Bob's is the one default.
        waitForRows(list, "Bob's the default", r -> r.size() == 2 && r.stream().anyMatch(s -> s.startsWith("Bob Ray (Default)")));
        // Afterwards no other row is labelled (Default).
        assertTrue(rows(list).toString(), rows(list).stream().noneMatch(s -> s.startsWith("Ann Lee (Default)")));
        assertEquals(List.of("7 Elm St"), defaults(addresses));
        // The device database also holds exactly one default, with the edited address's id.
        List<AddressInfo> deviceDefault = ArcDbUtil.Companion.getInstance(main).fetchDefaultAddress();
        assertEquals(1, deviceDefault.size());
        assertEquals(9402, (int) deviceDefault.get(0).getUserDeliveryAddressId());
        // The dashboard's pick was the old default: it is cleared, and back there the new default is shown.
        assertEquals(0, Utility.getSelectedAddressId());
        // Toolbar child 0 is back. Returning to the dashboard makes it pick the new default,
        // because the cleared pick left it none.
        toolbar(main, 0).performClick();
        AppRun.waitFor("delivers to the new default", () -> dialog(main, NewAddressListFragment.class) == null
                && "Deliver to : Bob - Fresno 90001".equals(text(AppRun.shown(main).getView(), R.id.deliveryAddressTV)));
        assertEquals(9402, Utility.getSelectedAddressId());
    }

    @Test
    public void theFormRefusesAnEmptyFieldAndTheServerABadPostalCode() throws Exception {
        account("r1@example.com", "1 Main St");
        MainActivity main = AppRun.start();
        JsonArray addresses = signInToHub(main, "r1@example.com");
        AppRun.shown(main).getView().findViewById(R.id.addressTV).performClick();
        opened(main, NewAddressListFragment.class);
        toolbar(main, 2).performClick();
        ready(main, NewAddAddressFragment.class);
        View form = opened(main, NewAddAddressFragment.class);
        assertEquals("United States", text(form, R.id.edtCountry));
        type(form, R.id.edtContact, "Ann");
        type(form, R.id.edtLastName, "Lee");
        type(form, R.id.edtPhoneNo, "5550100300");
        type(form, R.id.edtCity, "Austin");
        // A four-digit ZIP, with the street left empty for the first try.
        type(form, R.id.edtZipcode, "7330");
        pick(main, form.findViewById(R.id.edtState), "Texas");
        // The POST count is taken before saving, so the checks below can tell whether a save was
        // sent.
        long before = posts("POST");

        // No street: the app marks it and posts nothing.
        form.findViewById(R.id.rbtSave).performClick();
        // This wait's condition holds at once, so it only lets pending work run before the checks
        // below.
        AppRun.waitFor("a turn of the looper", () -> true);
        // The empty field is marked by swapping its background to edittext_bg_red; the shadow
        // reports which resource that drawable came from.
        assertEquals(R.drawable.edittext_bg_red, shadowOf(form.findViewById(R.id.edtAddress).getBackground()).getCreatedFromResId());
        assertEquals(before, posts("POST"));
        assertTrue(dialog(main, NewAddAddressFragment.class).isAdded());

        // A four-digit ZIP passes the app's check but not the server's: refused with the app's message, and the form stays open for a retry.
        type(form, R.id.edtAddress, "12 Oak Ave");
        form.findViewById(R.id.rbtSave).performClick();
        AppRun.waitFor("the refusal", () -> "Delivery address addition failed".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one POST was sent, and the server added nothing to the list.
        assertEquals(before + 1, posts("POST"));
        assertEquals(0, addresses.size());
        assertTrue(dialog(main, NewAddAddressFragment.class).isAdded());
    }

    @Test
    public void theHubListsWithoutPicksAndDeletingTheDefaultLeavesNone() throws Exception {
        account("r2@example.com", "1 Main St");
        MainActivity main = AppRun.start();
        JsonArray addresses = signInToHub(main, "r2@example.com");
        // Seeded with the non-default address first in the server's list.
        addresses.add(saved(9501, "Bob Ray", "7 Elm St", "Fresno", false));
        addresses.add(saved(9502, "Ann Lee", "1 Main St", "Los Angeles", true));
        AppRun.shown(main).getView().findViewById(R.id.addressTV).performClick();
        View list = opened(main, NewAddressListFragment.class);
        waitForRows(list, "both rows", r -> r.size() == 2);

        // Address type 0 (the hub): its title, the default first, no picks and no Update.
        NewAddressListFragment fragment = (NewAddressListFragment) dialog(main, NewAddressListFragment.class);
        assertEquals("My addresses", title(main));
        // The full text of a hub row: name with (Default), type, street, city, then state, ZIP,
        // country and phone, and finally Remove and Edit.
        assertTrue(rows(list).toString(), rows(list).contains("Ann Lee (Default)|Home|1 Main St|Los Angeles|CA, 90001 United States 5550100300|Remove|Edit"));
        assertEquals(View.GONE, ((NewAddressListItemBinding) row(list, "7 Elm St").getTag()).layoutCheckBoxSelected.getVisibility());
        assertEquals(View.GONE, fragment.addressListBinding.parentUpdateBtn.getVisibility());

        labelled(row(list, "1 Main St"), "Remove").performClick();
        waitForRows(list, "one row", r -> r.size() == 1);
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("Bob Ray |Home|7 Elm St"));
        // Removing the default promotes no other address: no default is left on the server or in
        // the device database.
        assertEquals(List.of(), defaults(addresses));
        assertEquals(1, addresses.size());
        assertEquals(List.of(), ArcDbUtil.Companion.getInstance(main).fetchDefaultAddress());
    }
}
