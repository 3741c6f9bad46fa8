/*
 * Routes LiveData changes to one of three handlers picked by the mode fixed in the constructor,
 * with receiver holding that mode's target and argument its extra value. Mode 0 hands a map of
 * questionnaires to a spinner. Mode 1 forwards a value to a wrapped observer only while the event
 * is pending. Any other mode fills the document detail screen from a Document. The casts in
 * onChanged work only because each constructor pairs its mode with the matching types.
 */
package app.eventform;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.calendar.creation.EventFillInfosSpinner;
import com.ixvelor.sdk.multimedia.customviews.TagView;
import com.ixvelor.sdk.multimedia.documents.detail.DocumentDetailActivity;

import java.util.Map;

import app.ui.util.SingleLiveEvent;

import app.calendar.Category;
import app.calendar.Document;
import app.image.ViewUtilsKt;
import app.login2.DateUtilsKt;
import app.model.media.MediaType;
import documentdetail.DocumentActionClickListener;

import kotlin.jvm.functions.Function1;

/**
 * Observer shared by several screens; {@code mode} selects which one it serves:
 * 0 = questionnaire spinner, 1 = single live event forwarding, 2 = document detail.
 */
public final class SwitchObserver implements Observer<Object> {

    /**
     * Target of the update: the spinner, the single live event or the detail activity, depending
     * on mode.
     */
    public final Object receiver;

    /**
     * Extra value for that target: the selection callback, the wrapped observer or the document's
     * category.
     */
    public final Object argument;

    public final int mode;

    public SwitchObserver(EventFillInfosSpinner eventFillInfosSpinner, Function1 onQuestionnaireSelected) {
        this.mode = 0;
        this.receiver = eventFillInfosSpinner;
        this.argument = onQuestionnaireSelected;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                EventFillInfosSpinner eventFillInfosSpinner = (EventFillInfosSpinner) this.receiver;
                Function1 onQuestionnaireSelected = (Function1) this.argument;
                // The changed value is cast to a Map and passed whole to setOptions, with the
                // callback wrapped in a QuestionnaireSelectedAction.
                Map map = (Map) obj;
                eventFillInfosSpinner.setOptions(map, QuestionnaireNameSelector.INSTANCE, new QuestionnaireSelectedAction(onQuestionnaireSelected));
                return;
            case 1:
                SingleLiveEvent singleLiveEvent = (SingleLiveEvent) this.receiver;
                Observer observer = (Observer) this.argument;
                // The flag goes from true to false in one step, so for each pending value only the
                // first observer to get here forwards it. Changes seen while the flag is false are
                // dropped.
                if (singleLiveEvent.pending.compareAndSet(true, false)) {
                    observer.onChanged(obj);
                    return;
                }
                return;
            // Every mode other than 0 or 1 lands here, and only the document detail constructor
            // sets such a mode.
            default:
                DocumentDetailActivity documentDetailActivity = (DocumentDetailActivity) this.receiver;
                Category category = (Category) this.argument;
                Document document = (Document) obj;
                // A null document leaves the screen as it is.
                if (document != null) {
                    // The important illustration URL wins when it is set. For example, a null
                    // important URL with a set illustration URL loads the illustration URL.
                    RequestBuilder<Drawable> requestBuilder = Glide.get(documentDetailActivity).w.h(documentDetailActivity).load(document.importantIllustrationUrl != null ? document.importantIllustrationUrl : document.illustrationUrl);
                    // The placeholder depends on the activity's column count and the category
                    // given to the constructor.
                    ViewUtilsKt.applyPlaceholder(requestBuilder, documentDetailActivity.columnCount, category).into((ImageView) documentDetailActivity._$_findCachedViewById(R.id.ivIllustration));
                    // The two icons and the share button get listeners that differ only by the
                    // action number 0, 1 or 2 given to DocumentActionClickListener.
                    int openVideoIconId = R.id.ivOpenVideoIcon;
                    ImageView imageView = (ImageView) documentDetailActivity._$_findCachedViewById(openVideoIconId);
                    MediaType mediaType = document.type;
                    MediaType videoType = MediaType.VIDEO;
                    // The play icon is shown only for playable media, the open icon for everything else.
                    imageView.setVisibility((mediaType == videoType || mediaType == MediaType.YOUTUBE) ? 0 : 8);
                    ((ImageView) documentDetailActivity._$_findCachedViewById(openVideoIconId)).setOnClickListener(new DocumentActionClickListener(documentDetailActivity, document, 0));
                    int openIconId = R.id.ivOpenIcon;
                    ImageView openIcon = (ImageView) documentDetailActivity._$_findCachedViewById(openIconId);
                    MediaType openIconMediaType = document.type;
                    // This is the opposite test to the play icon, so exactly one of the two is
                    // visible. 0 shows a view and 8 removes it from the layout.
                    openIcon.setVisibility((openIconMediaType == videoType || openIconMediaType == MediaType.YOUTUBE) ? 8 : 0);
                    ((ImageView) documentDetailActivity._$_findCachedViewById(openIconId)).setOnClickListener(new DocumentActionClickListener(documentDetailActivity, document, 1));
                    ((TextView) documentDetailActivity._$_findCachedViewById(R.id.tvTitle)).setText(document.title);
                    int descriptionId = R.id.tvDescription;
                    // A missing description hides its view instead of showing empty text, and a
                    // present one makes it visible again, so a later document is not left with an
                    // earlier one's visibility.
                    if (document.description != null) {
                        TextView textView = (TextView) documentDetailActivity._$_findCachedViewById(descriptionId);
                        textView.setVisibility(0);
                        textView.setText(document.description);
                    } else {
                        TextView textView = (TextView) documentDetailActivity._$_findCachedViewById(descriptionId);
                        textView.setVisibility(8);
                    }
                    ((TextView) documentDetailActivity._$_findCachedViewById(R.id.tvViews)).setText(documentDetailActivity.getString(R.string.multimedia_document_detail_views, DateUtilsKt.formatCompactNumber(document.viewsCount)));
                    ((TagView) documentDetailActivity._$_findCachedViewById(R.id.tagView)).setState(document.type);
                    // Share is offered only when the activity has a document id; otherwise the
                    // button is hidden.
                    if (documentDetailActivity.documentId != null) {
                        int shareId = R.id.ibShare;
                        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) documentDetailActivity._$_findCachedViewById(shareId);
                        appCompatImageButton.setVisibility(0);
                        ((AppCompatImageButton) documentDetailActivity._$_findCachedViewById(shareId)).setOnClickListener(new DocumentActionClickListener(documentDetailActivity, document, 2));
                        return;
                    }
                    AppCompatImageButton appCompatImageButton = (AppCompatImageButton) documentDetailActivity._$_findCachedViewById(R.id.ibShare);
                    appCompatImageButton.setVisibility(8);
                    return;
                }
                return;
        }
    }

    public SwitchObserver(DocumentDetailActivity documentDetailActivity, Category category) {
        this.mode = 2;
        this.receiver = documentDetailActivity;
        this.argument = category;
    }

    public SwitchObserver(SingleLiveEvent singleLiveEvent, Observer observer) {
        this.mode = 1;
        this.receiver = singleLiveEvent;
        this.argument = observer;
    }
}
