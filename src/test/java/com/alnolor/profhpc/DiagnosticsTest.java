/*
 * Drives the diagnostics screen in Robolectric: reaching it from the main screen, answering the
 * ten-question dialog and checking the result it ends on, refusing to go on without an answer, and
 * opening the wall test with each trainer's image. The helpers chain: openQuestionnaire builds on
 * openDiagnostics, and answerAll walks the dialog one question at a time, checking each page's
 * layout before answering.
 */
package com.alnolor.profhpc;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolor.profhpc.activities.DiagnosticsActivity;
import com.alnolor.profhpc.activities.MainActivity;
import com.alnolor.profhpc.activities.WallTestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import posture.correction.pro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiagnosticsTest extends RobolectricBase {

    private DiagnosticsActivity openDiagnostics() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.btnDiagnostics).performClick();
        return follow(main);
    }

    private Dialog openQuestionnaire() throws Exception {
        openDiagnostics().findViewById(R.id.btnQuestionnaire).performClick();
        // The questionnaire is a dialog, not an activity, so it is taken as the most recently
        // shown dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Answers all ten questions, answers[i] being the answer button of question i + 1. */
    private static void answerAll(Dialog dialog, int[] answers) {
        View next = dialog.findViewById(R.id.next);
        for (int question = 0; question < 10; question++) {
            // Questions 7 and 8, at indices 6 and 7, offer only two answers, so answer3 must be
            // gone there, and answers[] must not pick it for them.
            boolean thirdHidden = question == 6 || question == 7;
            assertEquals(thirdHidden ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.answer3).getVisibility());
            // On the last question the next button must already show the finish image before it is
            // pressed.
            if (question == 9)
                assertEquals(R.drawable.finish, shadowOf(next.getBackground()).getCreatedFromResId());
            dialog.findViewById(answers[question]).performClick();
            next.performClick();
        }
    }

    @Test
    public void lowAndHighTotalsGiveTheFirstAndFourthResult() throws Exception {
        int a1 = R.id.answer1, a2 = R.id.answer2, a3 = R.id.answer3;
        // Each case holds the answers, result text, phase text and result image. The low case
        // picks answer1 throughout except answer2 on questions 7 and 8; the high case picks
        // answer3 except answer1 on those two.
        Object[][] cases = {
                {new int[]{a1, a1, a1, a1, a1, a1, a2, a2, a1, a1}, R.string.first_category_results,
                        R.string.diagnostics_phase_normal_head_posture, R.drawable.forwardhpc_phase_1},
                {new int[]{a3, a3, a3, a3, a3, a3, a1, a1, a3, a3}, R.string.fourth_category_results,
                        R.string.diagnostics_phase_three, R.drawable.forwardhpc_phase_4}};
        for (Object[] result : cases) {
            Dialog dialog = openQuestionnaire();
            assertEquals("10", text(dialog, R.id.total_questions));
            answerAll(dialog, (int[]) result[0]);
            assertEquals(context.getString((Integer) result[1]), text(dialog, R.id.txtresults));
            // After the last question, current_question holds the phase text in place of a
            // question number.
            assertEquals(context.getString((Integer) result[2]), text(dialog, R.id.current_question));
            assertEquals((int) (Integer) result[3], shadowOf(((ImageView) dialog.findViewById(R.id.img_results)).getDrawable()).getCreatedFromResId());
            // Finishing swaps the layouts: relative2 is shown and relative3 is hidden.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.relative2).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(R.id.relative3).getVisibility());
        }
    }

    @Test
    public void nextWithoutAnAnswerShowsAToastAndStays() throws Exception {
        Dialog dialog = openQuestionnaire();
        String firstQuestion = text(dialog, R.id.question_text);
        dialog.findViewById(R.id.next).performClick();
        assertEquals(context.getString(R.string.diagnostics_choose_answer), ShadowToast.getTextOfLatestToast());
        assertEquals(firstQuestion, text(dialog, R.id.question_text));

        // An answer given to the previous question doesn't count for the next one.
        dialog.findViewById(R.id.answer2).performClick();
        dialog.findViewById(R.id.next).performClick();
        // Cleared so that the next assertion sees only a toast raised by the following click.
        ShadowToast.reset();
        dialog.findViewById(R.id.next).performClick();
        assertEquals(context.getString(R.string.diagnostics_choose_answer), ShadowToast.getTextOfLatestToast());
        // Still on question 2, which shows that the earlier selection was not carried over.
        assertEquals("2", text(dialog, R.id.current_question));
    }

    @Test
    public void wallTestShowsTheChosenTrainersImage() throws Exception {
        int[][] trainers = {{1, R.drawable.wall_test_f}, {0, R.drawable.wall_test_m}};
        // The female case runs first because it relies on the preference still being unset; the
        // second pass writes false, and that value stays.
        for (int[] trainer : trainers) {
            if (trainer[0] == 0) // unset means the female trainer
                prefs().edit().putBoolean("isFemaleTrainer", false).commit();
            DiagnosticsActivity diagnostics = openDiagnostics();
            diagnostics.findViewById(R.id.wall_test).performClick();
            WallTestActivity wallTest = follow(diagnostics);
            ImageView image = wallTest.findViewById(R.id.img_wall_test);
            assertEquals(trainer[1], shadowOf(image.getDrawable()).getCreatedFromResId());
            // The wall test's title is the same wall_test_6 text for both trainers.
            assertEquals(context.getString(R.string.wall_test_6), wallTest.getSupportActionBar().getTitle().toString());
            shadowOf(wallTest).clickMenuItem(android.R.id.home);
            // The up arrow finishes the wall test.
            assertTrue(wallTest.isFinishing());
        }
    }
}
