/*
 * Drives the delivery screens in Robolectric against the backend prepared by
 * TestSupport.freshBackend, with a logged-in session and MainActivity built up to resumed. Helpers
 * find the fragment that is actually visible and wait through TestSupport.waitUntil until lists
 * and dialogs reflect server replies. They also pick rows by customer name, so the counts and
 * names in the tests mirror that backend's data. The tests cover the Pending and Processed tabs
 * and their colors, and a late reply after the tabs are gone. They also cover marking orders
 * delivered and undelivered, quantity updates for today and tomorrow, and calling a customer once
 * CALL_PHONE is granted.
 */
package com.alvator.milcos;

import static com.alvator.milcos.TestSupport.findText;
import static com.alvator.milcos.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvator.milcos.view.activity.MainActivity;
import com.alvator.milcos.view.fragment.DeliveryDetailFragment;
import com.alvator.milcos.view.fragment.HomeTabFragment;
import com.alvator.milcos.view.fragment.PendingFragment;
import com.alvator.milcos.view.fragment.ProcessingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tall w400dp-h2000dp screen lets every row of a list lay out at once, so getChildCount can
 * equal the row count that rows waits for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DeliveriesTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Order matters: the backend and session are ready before MainActivity is built, because
        // its creation already requests the badge count with the saved user id.
        TestSupport.freshBackend();
        TestSupport.logIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.settle();
    }

    private <T extends Fragment> T shown(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Searches depth-first through each fragment's child manager, since a fragment may sit inside
     * another's. Only a resumed fragment whose view is on screen counts, so an off-screen pager
     * page or a fragment under the back stack is passed over.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed() && fragment.getView() != null && fragment.getView().isShown()) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The list of the shown fragment of that type, once its rows are laid out. */
    private RecyclerView rows(Class<? extends Fragment> type, int count) {
        // Polls until the shown fragment's list has an adapter and exactly count laid-out
        // children; for example, rows(PendingFragment.class, 4) waits for four rows.
        waitUntil(() -> {
            Fragment fragment = shown(type);
            RecyclerView list = fragment == null ? null : fragment.getView().findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getChildCount() == count;
        });
        return shown(type).getView().findViewById(R.id.recyclerView);
    }

    private View row(RecyclerView list, String customer) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Picks the first row that contains the customer's name anywhere in its views.
            if (findText(list.getChildAt(i), customer) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + customer);
    }

    private static int background(View view) {
        // Expects a plain ColorDrawable background; any other drawable makes the cast throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    private DeliveryDetailFragment openDetail(Class<? extends Fragment> tab, int count, String customer) {
        // Waiting for the customer name to fill in shows that the detail reply was taken in, not
        // merely that the fragment exists.
        row(rows(tab, count), customer).performClick();
        waitUntil(() -> shown(DeliveryDetailFragment.class) != null
                && ((TextView) shown(DeliveryDetailFragment.class).getView().findViewById(R.id.customerName)).getText().length() > 0);
        return shown(DeliveryDetailFragment.class);
    }

    private Dialog dialog() {
        // Runs the queued main-thread work first, so the latest dialog is the one just opened.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The server's reply dialog after the one that sent a change: not the progress dialog between. */
    private Dialog replyAfter(Dialog sent) {
        // The dialog() != sent check skips the sending dialog, which can hold an ok_btn too.
        // Requiring ok_btn skips the progress dialog shown while the request runs.
        waitUntil(() -> dialog() != sent && dialog().isShowing() && dialog().findViewById(R.id.ok_btn) != null);
        return dialog();
    }

    @Test
    public void tabsListPendingAndProcessedWithTheServersFigures() {
        HomeTabFragment home = shown(HomeTabFragment.class);
        // The two tab titles come from the pager adapter at positions 0 and 1.
        assertEquals("Pending", home.viewpager.getAdapter().getPageTitle(0));
        assertEquals("Processed", home.viewpager.getAdapter().getPageTitle(1));
        View pending = shown(PendingFragment.class).getView();
        RecyclerView pendingList = rows(PendingFragment.class, 4);
        // Totals for the four pending rows as the backend returns them: quantity 6 in all, none
        // issued, under one voucher number.
        assertEquals("Total Qty : 6", ((TextView) pending.findViewById(R.id.totalQty)).getText().toString());
        assertEquals("Issued Qty : 0", ((TextView) pending.findViewById(R.id.issuedQty)).getText().toString());
        assertEquals("V.No. : DC/24-25/0501", ((TextView) pending.findViewById(R.id.voucherNo)).getText().toString());

        // Processed rows are colored by status: green for delivered, orange for an updated
        // quantity and red for undelivered.
        home.viewpager.setCurrentItem(1);
        RecyclerView processed = rows(ProcessingFragment.class, 3);
        View delivered = row(processed, "Deepak Verma");
        assertEquals(color(R.color.greencolor), background(delivered));
        assertNotNull(findText(delivered, "Status : Delivered"));
        assertEquals(color(R.color.orangecolor), background(row(processed, "Priya Das")));
        assertNotNull(findText(row(processed, "Priya Das"), "Status : Updated Quantity Deliverd"));
        assertEquals(color(R.color.redcolor), background(row(processed, "Rohit Menon")));
        assertNotNull(findText(row(processed, "Rohit Menon"), "Status : Undelivered"));

        // A row bound again to a pending delivery keeps nothing of the delivered one it showed.
        ((RecyclerView.Adapter) pendingList.getAdapter()).bindViewHolder(processed.getChildViewHolder(delivered), 0);
        assertEquals(color(R.color.colorWhite), background(delivered));
        assertEquals(View.GONE, delivered.findViewById(R.id.orderStatus).getVisibility());
    }

    @Test
    public void listRepliesThatArriveAfterTheTabsAreGoneLeaveTheNextScreenAlone() {
        // Back from a detail brings new tabs, whose lists ask the server again; the toolbar's
        // notifications take their place before those replies are taken in.
        openDetail(PendingFragment.class, 4, "Anil Sharma");
        activity.onBackPressed();
        // Runs one task at a time, at most 200, so the loop stops once the tabs are back but
        // before their new list replies are handled.
        for (int task = 0; task < 200 && shown(PendingFragment.class) == null; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull(shown(PendingFragment.class));
        ((View) activity.findViewById(R.id.notificationBadge).getParent()).performClick();
        // Commits the notifications fragment at once, so the tabs are gone before any list reply
        // runs.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(shown(PendingFragment.class));
        TestSupport.settle();
        // Once the late replies are processed, no snackbar may show; a reply meant for the
        // vanished tabs must not turn into an error on the new screen.
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void deliveredOrderMovesToProcessedAndOkReturnsToTheTabs() {
        DeliveryDetailFragment detail = openDetail(PendingFragment.class, 4, "Anil Sharma");
        assertEquals("Customer Detail", activity.getSupportActionBar().getTitle());
        detail.getView().findViewById(R.id.delivered_btn).performClick();
        // Delivered asks for confirmation first, and yesBtn is what sends the change.
        dialog().findViewById(R.id.yesBtn).performClick();
        waitUntil(() -> dialog().isShowing() && findText(dialog().getWindow().getDecorView(), "Order delivered Successfully") != null);
        dialog().findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK returns to the home tabs on page 0 with one pending row fewer, 4 down to 3.
        assertEquals(0, shown(HomeTabFragment.class).viewpager.getCurrentItem());
        rows(PendingFragment.class, 3);

        shown(HomeTabFragment.class).viewpager.setCurrentItem(1);
        // Processed now lists 4 rows: the 3 from before plus this order.
        detail = openDetail(ProcessingFragment.class, 4, "Anil Sharma");
        View page = detail.getView();
        assertEquals("Delivered", ((TextView) page.findViewById(R.id.deliveryStatus)).getText().toString());
        assertEquals(color(R.color.greencolor), background(page.findViewById(R.id.mainLinear)));
        // A delivered order's detail offers no further change, so the delivered, not-delivered and
        // update-quantity buttons are all hidden.
        assertEquals(View.GONE, page.findViewById(R.id.delivered_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.not_delivered_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.update_qty_btn).getVisibility());

        // Back returns to the tab the detail was opened from, with its list shown again.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1, the Processed tab, is where the detail was opened from.
        assertEquals(1, shown(HomeTabFragment.class).viewpager.getCurrentItem());
        rows(ProcessingFragment.class, 4);
    }

    @Test
    public void notDeliveredNeedsProperRemarksForOthers() {
        DeliveryDetailFragment detail = openDetail(PendingFragment.class, 4, "Meena Iyer");
        detail.getView().findViewById(R.id.not_delivered_btn).performClick();
        Dialog reasons = dialog();
        // Choosing Others makes the remarks field required.
        reasons.findViewById(R.id.others).performClick();
        EditText remarks = reasons.findViewById(R.id.remarksEt);
        reasons.findViewById(R.id.ok_btn).performClick();
        assertEquals("Please enter remarks.", remarks.getError().toString());
        remarks.setText("abc");
        reasons.findViewById(R.id.ok_btn).performClick();
        // A short text such as "abc" is still refused, and the dialog stays open until the remarks
        // pass.
        assertEquals("Please enter remarks properly.We don't understand", remarks.getError().toString());
        assertTrue(reasons.isShowing());
        remarks.setText("Gate locked at 6 am");
        reasons.findViewById(R.id.ok_btn).performClick();
        replyAfter(reasons).findViewById(R.id.ok_btn).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        shown(HomeTabFragment.class).viewpager.setCurrentItem(1);
        // After the reply, the order is among 4 processed rows and its detail reads Undelivered on
        // red.
        View page = openDetail(ProcessingFragment.class, 4, "Meena Iyer").getView();
        assertEquals("Undelivered", ((TextView) page.findViewById(R.id.deliveryStatus)).getText().toString());
        assertEquals(color(R.color.redcolor), background(page.findViewById(R.id.mainLinear)));
    }

    @Test
    public void updatedQuantityRefusesZeroAndIsRecorded() {
        DeliveryDetailFragment detail = openDetail(PendingFragment.class, 4, "Meena Iyer");
        detail.getView().findViewById(R.id.update_qty_btn).performClick();
        Dialog update = dialog();
        EditText quantity = update.findViewById(R.id.qtyupdate);
        // The dialog opens with the order's current quantity, 3 for this customer.
        assertEquals("3", quantity.getText().toString());
        quantity.setText("0");
        update.findViewById(R.id.updateQtuBtn).performClick();
        // Zero is refused, and the dialog keeps the field for another try.
        assertEquals("O is not valid", quantity.getError().toString());
        quantity.setText("5");
        update.findViewById(R.id.updateQtuBtn).performClick();
        replyAfter(update).findViewById(R.id.ok_btn).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        shown(HomeTabFragment.class).viewpager.setCurrentItem(1);
        View row = row(rows(ProcessingFragment.class, 4), "Meena Iyer");
        // The processed row shows the new quantity 5 and the updated-quantity status.
        assertNotNull(findText(row, "Quantity : 5"));
        assertNotNull(findText(row, "Status : Updated Quantity Deliverd"));
    }

    @Test
    public void tomorrowsQuantityRefusesAnEmptyFieldAndIsRecorded() {
        DeliveryDetailFragment detail = openDetail(PendingFragment.class, 4, "Lakshmi Nair");
        detail.getView().findViewById(R.id.tomorrow_qty_btn).performClick();
        Dialog tomorrow = dialog();
        EditText quantity = tomorrow.findViewById(R.id.qtyupdate);
        // A lone space is treated as an empty field.
        quantity.setText(" ");
        tomorrow.findViewById(R.id.updateQtuBtn).performClick();
        assertEquals("Please enter tomorrow Quantity.", quantity.getError().toString());
        quantity.setText("3");
        tomorrow.findViewById(R.id.updateQtuBtn).performClick();
        Dialog reply = replyAfter(tomorrow);
        assertNotNull(findText(reply.getWindow().getDecorView(), "Tomorrow quantity updated successfully"));
        reply.findViewById(R.id.ok_btn).performClick();

        // The order is still pending after a tomorrow update, so its detail opens again from the
        // list of four.
        detail = openDetail(PendingFragment.class, 4, "Lakshmi Nair");
        detail.getView().findViewById(R.id.tomorrow_qty_btn).performClick();
        assertEquals("3", ((EditText) dialog().findViewById(R.id.qtyupdate)).getText().toString());
        // The date sent is tomorrow by the device clock, in yyyy-MM-dd form.
        assertEquals(java.time.LocalDate.now().plusDays(1).toString(), detail.getTomorrowDate());
    }

    @Test
    public void phoneTapDialsOnceCallPermissionIsGranted() {
        TextView phone = row(rows(PendingFragment.class, 4), "Anil Sharma").findViewById(R.id.custPhone);
        // Without the permission, a tap only requests CALL_PHONE, which Robolectric records as a
        // started permission activity.
        phone.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // The answer comes back under the code the request went out with.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once granted, the pending tap becomes a call to the row's number.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone.getText(), call.getDataString());

        // With the permission held, the detail's phone dials at once.
        TextView detailPhone = openDetail(PendingFragment.class, 4, "Meena Iyer").getView().findViewById(R.id.customerPhone);
        // With the permission held, no new request is made and the call starts straight away.
        detailPhone.performClick();
        call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + detailPhone.getText(), call.getDataString());
    }
}
