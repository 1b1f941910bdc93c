/*
 * Binds the views of the goal-details layout into typed public fields, with no binding variables
 * or observed fields. The constructor has mapBindings fill a 20-slot array, where sViewsWithIds
 * puts each view with an id into its slot and the root goes into slot 0. It then casts each slot
 * into a field. bind is the entry point for an inflated view and rejects a view whose tag is not
 * the expected layout tag. The dirty-flag methods only track whether a rebind is pending, and
 * executeBindings sets no view values.
 */
package com.ixledex.messivsronaldo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.ixledex.messivsronaldo.R;

public class GoalDetailsBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the constructor's bindings array. Slots run from 1 to 19
     * because slot 0 holds the root, which makes the 20 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.NadGoalView, 1);
        sViewsWithIds.put(R.id.txtHeader, 2);
        sViewsWithIds.put(R.id.txtSubHeader, 3);
        sViewsWithIds.put(R.id.cd2, 4);
        sViewsWithIds.put(R.id.txtMessiTtalGoal, 5);
        sViewsWithIds.put(R.id.txtMessiTotalGoal, 6);
        sViewsWithIds.put(R.id.txtRonaldoTotalGoal, 7);
        sViewsWithIds.put(R.id.txtMessiTtalPenalty, 8);
        sViewsWithIds.put(R.id.txtMessiTotalPenalty, 9);
        sViewsWithIds.put(R.id.txtRonaldoTotalPenalty, 10);
        sViewsWithIds.put(R.id.txtMessiTotalmissPenalty, 11);
        sViewsWithIds.put(R.id.txtMessiTotalmissedPenalty, 12);
        sViewsWithIds.put(R.id.txtRonaldoTotalmissedPenalty, 13);
        sViewsWithIds.put(R.id.txtMessiht, 14);
        sViewsWithIds.put(R.id.txtMessihatricks, 15);
        sViewsWithIds.put(R.id.txtRonaldohatricks, 16);
        sViewsWithIds.put(R.id.txtMessigoalR, 17);
        sViewsWithIds.put(R.id.txtMessiGoalRatio, 18);
        sViewsWithIds.put(R.id.txtRonaldoGoalRatio, 19);
    }

    public final NativeExpressAdView adView;
    public final CardView cardView;
    /**
     * rootView and rootLayout both come from bindings[0], so they are the same view typed two
     * ways.
     */
    public final View rootView;
    private final RelativeLayout rootLayout;
    public final TextView txtHeader;
    public final TextView messiGoalRatio;
    public final TextView messiGoals;
    public final TextView messiPenalties;
    public final TextView messiMissedPenaltiesLabel;
    public final TextView messiMissedPenalties;
    public final TextView messiGoalsLabel;
    public final TextView messiPenaltiesLabel;
    public final TextView messiGoalRatioLabel;
    public final TextView messiHatTricks;
    public final TextView messiHatTrickLabel;
    public final TextView ronaldoGoalRatio;
    public final TextView ronaldoGoals;
    public final TextView ronaldoPenalties;
    public final TextView ronaldoMissedPenalties;
    public final TextView ronaldoHatTricks;
    public final TextView subHeader;
    /**
     * Starts as all bits set so the binding counts as pending before invalidateAll runs.
     */
    private long dirtyFlags = -1l;

    /**
     * The 0 passed to super means no observable fields, which matches onFieldChange never
     * reacting. Each cast throws ClassCastException if the layout puts a different view type in
     * that slot.
     */
    public GoalDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.adView = (NativeExpressAdView) bindings[1];
        this.cardView = (CardView) bindings[4];
        this.rootView = (View) bindings[0];
        // Clears the layout tag that bind checked. setRootTag(root) then sets the root's tag
        // again. Because rootLayout is the same view, the second setTag(null) repeats the first.
        this.rootView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.txtHeader = (TextView) bindings[2];
        this.messiGoalRatio = (TextView) bindings[18];
        this.messiGoals = (TextView) bindings[6];
        this.messiPenalties = (TextView) bindings[9];
        this.messiMissedPenaltiesLabel = (TextView) bindings[11];
        this.messiMissedPenalties = (TextView) bindings[12];
        this.messiGoalsLabel = (TextView) bindings[5];
        this.messiPenaltiesLabel = (TextView) bindings[8];
        this.messiGoalRatioLabel = (TextView) bindings[17];
        this.messiHatTricks = (TextView) bindings[15];
        this.messiHatTrickLabel = (TextView) bindings[14];
        this.ronaldoGoalRatio = (TextView) bindings[19];
        this.ronaldoGoals = (TextView) bindings[7];
        this.ronaldoPenalties = (TextView) bindings[10];
        this.ronaldoMissedPenalties = (TextView) bindings[13];
        this.ronaldoHatTricks = (TextView) bindings[16];
        this.subHeader = (TextView) bindings[3];
        setRootTag(root);
        // Replaces the initial all-bits value with the single bit 1 and requests a rebind.
        invalidateAll();
    }

    /**
     * Precondition: the view's tag must equal the layout tag string. A null or different tag fails
     * the equals check and throws, with the actual tag in the message.
     */
    public static GoalDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_goal_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GoalDetailsBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock. The copy is never read because no variables
        // or expressions exist to bind, so the only effect is that hasPendingBindings becomes
        // false.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
