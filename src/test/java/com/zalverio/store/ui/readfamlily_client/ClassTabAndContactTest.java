package com.zalverio.store.ui.readfamlily_client;

import com.zalverio.store.R;

import org.junit.Test;

/**
 * The class tab lists the families of the child's class with their progress; "contact the
 * class teacher" shows the headmaster's card.
 */
public class ClassTabAndContactTest extends ReadFamilyClientTestBase {

    @Test
    public void showsTheClassAndItsTeacher() {
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        main.findViewById(R.id.rl_act_main_active).performClick();
        waitShown(main, "豆豆妈妈");
        waitShown(main, "累计打卡5天");

        tap(main, "联系班主任");
        RFCClassInfoActivity info = follow(RFCClassInfoActivity.class);
        waitShown(info, "headmaster01");
        waitShown(info, "Kindergarten headmaster");
    }
}
