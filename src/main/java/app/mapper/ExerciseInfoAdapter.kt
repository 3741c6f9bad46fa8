package app.mapper

/**
 * The questionnaire mapper of AccountSubscriptionRepository: the repository builds each
 * AccountSubscriptionQuestionnaire in its scope, field by field.
 */
class ExerciseInfoAdapter
