package com.ixvelor.mycoachescrime.databinding

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.FloatingTextView

/**
 * The view binding of layout content_profile_infos_practice (the build has no binding generator):
 * one field per view id of the layout.
 */
class ContentProfileInfosPracticeBinding private constructor(val root: View) {
    val etSportHistory: TextInputEditText = root.findViewById(R.id.etSportHistory)
    val etScholarshipHistory: TextInputEditText = root.findViewById(R.id.etScholarshipHistory)
    val etShirtSize: TextInputEditText = root.findViewById(R.id.etShirtSize)
    val etShortSize: TextInputEditText = root.findViewById(R.id.etShortSize)
    val etShoeSize: TextInputEditText = root.findViewById(R.id.etShoeSize)
    val tiSportHistory: TextInputLayout = root.findViewById(R.id.tiSportHistory)
    val tiScholarshipHistory: TextInputLayout = root.findViewById(R.id.tiScholarshipHistory)
    val tiShirtSize: TextInputLayout = root.findViewById(R.id.tiShirtSize)
    val tiShortSize: TextInputLayout = root.findViewById(R.id.tiShortSize)
    val tiShoeSize: TextInputLayout = root.findViewById(R.id.tiShoeSize)
    val tvSportHistory: FloatingTextView = root.findViewById(R.id.tvSportHistory)
    val tvScholarshipHistory: FloatingTextView = root.findViewById(R.id.tvScholarshipHistory)
    val tvShirtSize: FloatingTextView = root.findViewById(R.id.tvShirtSize)
    val tvShortSize: FloatingTextView = root.findViewById(R.id.tvShortSize)
    val tvShoeSize: FloatingTextView = root.findViewById(R.id.tvShoeSize)

    companion object {
        @JvmStatic
        fun bind(root: View) = ContentProfileInfosPracticeBinding(root)
    }
}
