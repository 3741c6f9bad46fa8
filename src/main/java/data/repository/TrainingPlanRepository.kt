/*
 * Declares training plan calls: a fetch of a nullable Questionnaire report, a plan update, and
 * four save calls. Each save call takes a different item type with an include or force flag and
 * returns a nullable AnswersRate.
 */
package data.repository

import app.calendar.AnswersRate
import app.calendar.CalendarEvent
import app.calendar.PlayerMonitoring
import app.calendar.PlayerSession
import app.calendar.Questionnaire
import app.calendar.Training
import app.model.PlayerAnswersInput

interface TrainingPlanRepository {
    /**
     * Both the result and the report itself may be absent, so callers must check for null.
     */
    suspend fun fetchTrainingReport(id: String, refresh: CalendarEvent, after: Boolean): Questionnaire?
    suspend fun updateTrainingPlan(id: CalendarEvent, entry: PlayerAnswersInput)
    suspend fun saveTrainingPlan(timingId: CalendarEvent, force: Boolean): AnswersRate?
    suspend fun saveTraining(item: PlayerSession, include: Boolean): AnswersRate?
    suspend fun saveTrainingSession(item: Training, include: Boolean): AnswersRate?
    suspend fun saveTrainingMarks(list: PlayerMonitoring, include: Boolean): AnswersRate?}
