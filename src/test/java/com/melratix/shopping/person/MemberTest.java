/*
 * Seeds user 1 with a growth value of 5200, logs in, taps the member label on the Me tab and
 * checks the member screen's text, then follows its how-to-grow link to the growth-value screen.
 */
package com.melratix.shopping.person;

import com.melratix.shopping.Backend;
import com.melratix.shopping.R;
import com.melratix.shopping.ui.activity.personmenu.GetMemeberActivity;
import com.melratix.shopping.ui.activity.personmenu.PersonMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Member level and growth value, from the member label on the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @Test
    public void showsGradeFromGrowthAndHowToGrow() {
        // The growth value is set on the stored user before login, so the member screen shows 5200
        // and the grade that goes with it.
        Backend.server().store().get("users", 1).addProperty("user_achievement", 5200);
        Backend.login();
        PersonTabTest.meTab().findViewById(R.id.person_member).performClick();
        PersonMemberActivity member = Backend.next(PersonMemberActivity.class);
        Backend.settle();
        String shown = Backend.shownText(member);
        assertTrue(shown, shown.contains("砖石会员\n成长值：5200\n积分：300\n生日礼包：2000积分"));
        member.findViewById(R.id.tv_get_growup_value).performClick();
        // The result of next is read at once, so the link must start GetMemeberActivity as the
        // very next screen.
        assertTrue(Backend.shownText(Backend.next(GetMemeberActivity.class)).contains("成长值"));
    }
}
