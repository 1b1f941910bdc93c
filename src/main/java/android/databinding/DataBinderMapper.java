package android.databinding;

import android.view.View;

import com.ixledex.messivsronaldo.R;
import com.ixledex.messivsronaldo.databinding.GoalDetailsBinding;

/**
 * What the data binding compiler would generate: maps each bound layout to its binding class.
 * activity_goal_details is the only one.
 */
class DataBinderMapper {
    /**
     * Any layout id other than activity_goal_details gives null.
     */
    static final int TARGET_MIN_SDK = 16;

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_goal_details) {
            return GoalDetailsBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here is bound from several root views, so this always gives null.
        return null;
    }

    int getLayoutId(String tag) {
        // Only the tag "layout/activity_goal_details_0" is known; any other tag, null included,
        // gives 0.
        return "layout/activity_goal_details_0".equals(tag) ? R.layout.activity_goal_details : 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
