/*
 * Robolectric tests of two sheet dialogs, each shown in a bare host activity that implements both
 * dialogs' listener interfaces and records what they report. One test checks three things about
 * the start and end time dialog: it moves an initial end onto the start, it stays open and reports
 * nothing when the end is before the start, and it reports a forward range. The other test checks
 * two things about the radio dialog: an out-of-range index checks its first row, and pressing the
 * positive button reports the row that is checked.
 */
package app.calendar.sheet

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.shawnlin.numberpicker.NumberPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SheetDialogsTest {

    /**
     * The activity the dialogs are shown in; each callback stores its value for the asserts, and a
     * null value means that no call came.
     */
    class Host : AppCompatActivity(), TimePickerStartEndDialog.Listener,
        RadioMessageDialog.OnRadioSelectedListener {
        var range: Pair<Pair<Int, Int>, Pair<Int, Int>>? = null
        var selected: Int? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the dialogs' views inflate under the app's
            // theme.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun onTimeRangeSelected(start: Pair<Int, Int>, end: Pair<Int, Int>) {
            range = start to end
        }

        override fun onSelected(index: Int) {
            selected = index
        }
    }

    /**
     * Runs the work posted to the main looper, so showing the dialog and pressing its buttons take
     * effect before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun timeRangeDialogRefusesAnEndBeforeTheStart() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = TimePickerStartEndDialog().apply {
            // The end of 9:00 comes before the start of 10:30, and negative durations are not
            // allowed.
            arguments = bundleOf(
                TimePickerStartEndDialog.ARG_SELECTION_START to (10 to 30),
                TimePickerStartEndDialog.ARG_SELECTION_END to (9 to 0),
                TimePickerStartEndDialog.ARG_ALLOW_NEG_DUR to false,
            )
        }
        dialog.show(host.supportFragmentManager, null)
        idle()
        val view = dialog.requireView()
        // an initial end before the start is moved onto the start
        assertEquals(10, view.findViewById<NumberPicker>(R.id.numberPickerEndHour).value)
        assertEquals(30, view.findViewById<NumberPicker>(R.id.numberPickerEndMinute).value)

        // The end hour of 9 with the 30 minutes makes 9:30, which is still before 10:30, so OK
        // must report nothing.
        view.findViewById<NumberPicker>(R.id.numberPickerEndHour).value = 9
        view.findViewById<MaterialButton>(R.id.btnOk).performClick()
        idle()
        assertNull(host.range)
        // isAdded still being true shows that the refused OK left the dialog open.
        assertTrue(dialog.isAdded)

        view.findViewById<NumberPicker>(R.id.numberPickerEndHour).value = 11
        view.findViewById<NumberPicker>(R.id.numberPickerEndMinute).value = 15
        view.findViewById<MaterialButton>(R.id.btnOk).performClick()
        idle()
        // 10:30 to 11:15 runs forward, so the dialog reports it as a pair of hour-and-minute
        // pairs.
        assertEquals((10 to 30) to (11 to 15), host.range)
    }

    @Test
    fun radioDialogFallsBackToTheFirstRowAndReportsTheCheckedPosition() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = RadioMessageDialog().apply {
            // The selected index of 5 lies past the two items.
            arguments = bundleOf(
                RadioMessageDialog.ARG_TITLE_RES to R.string.app_name,
                RadioMessageDialog.ARG_MESSAGE to "message",
                RadioMessageDialog.ARG_POSITIVE_BTN_TEXT_RES to R.string.ok,
                RadioMessageDialog.ARG_ITEMS to arrayListOf("one", "all"),
                RadioMessageDialog.ARG_SELECTED_INDEX to 5,
            )
        }
        dialog.show(host.supportFragmentManager, null)
        idle()
        val alert = dialog.dialog as AlertDialog
        val group = alert.findViewById<RadioGroup>(R.id.radioGroup)!!
        // an index outside the rows checks the first one
        assertEquals(0, group.indexOfChild(group.findViewById(group.checkedRadioButtonId)))

        // Checks the second row, which is position 1, then presses the positive button so that
        // index is reported.
        group.check(group.getChildAt(1).id)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(1, host.selected)
    }
}
