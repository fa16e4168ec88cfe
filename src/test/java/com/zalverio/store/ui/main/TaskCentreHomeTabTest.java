package com.zalverio.store.ui.main;

import android.support.v4.app.Fragment;

import com.zalverio.store.R;
import com.zalverio.store.ui.StartPathTestBase;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.task.frag.TaskMainFragment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The store main screen opens on its "home" tab, the task centre (TaskMainFragment, tested with the task
 * jobs), and comes back to it from another tab.
 */
public class TaskCentreHomeTabTest extends StartPathTestBase {

    private static boolean showsTaskCentre(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskMainFragment && f.isVisible()) {
                return main.findViewById(R.id.rl_act_main_home).isSelected();
            }
        }
        return false;
    }

    @Test
    public void taskCentreHomeTab() {
        MainActivity main = enterStoreMain();
        assertTrue(showsTaskCentre(main));

        click(main, R.id.rl_act_main_mine);
        assertFalse(showsTaskCentre(main));
        click(main, R.id.rl_act_main_home);
        assertTrue(showsTaskCentre(main));
    }
}
