/*
 * Outlined button whose enabled state and icon follow a questionnaire's state; it can be clicked
 * only while the questionnaire is displayed and not yet answered.
 */
package com.ixvelor.sdk.calendar.eventdetail.infos

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import app.calendar.eventinfos.RoundedOutlineButton
import com.ixvelor.mycoachescrime.R

internal class QuestionnaireButton(context: Context, attributeSet: AttributeSet) :
    RoundedOutlineButton(context, attributeSet) {

    fun updateState(questionnaireDisplay: Boolean, questionnaireAnswered: Boolean, muted: Boolean) {
        isEnabled = questionnaireDisplay && !questionnaireAnswered
        // An answered state takes priority: it shows the check icon in black even when muted. When
        // neither branch matches, the icon and tint set earlier stay in place.
        if (questionnaireAnswered) {
            setIconResource(R.drawable.ic_check_circle)
            iconTint = ColorStateList.valueOf(Color.BLACK)
        } else if (questionnaireDisplay && !muted) {
            setIconResource(R.drawable.ic_questionnaire_alarm)
            iconTint = ColorStateList.valueOf(Color.parseColor("#D34254"))
        }
    }
}
