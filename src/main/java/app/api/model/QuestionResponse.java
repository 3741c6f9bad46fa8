package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.Map;
import java.util.Set;

/**
 * One question of a QuestionnaireOutput. phase tells whether it is asked before (PRE) or after
 * (POST) the event; QuestionnaireConverter turns it into an app.quiz.Question.
 */
public class QuestionResponse {

    @SerializedName("id")
    public String id;
    @SerializedName("longText")
    public String longText;
    @SerializedName("shortText")
    public String shortText;
    @SerializedName("type")
    public QuestionType type;
    @SerializedName("translations")
    public Map<String, TranslatedQuestion> translations;
    @SerializedName("answers")
    public Set<Answer> answers;
    @SerializedName("sequence")
    public Integer sequence;
    @SerializedName("category")
    public SessionType2 category;
    @SerializedName("phase")
    public PaymentTiming phase;
}
