package app.calendar

import app.api.model.PlayerTeam
import java.util.Calendar

/**
 * The base of a practitioner's profile as the profile screens read it: each property stands for
 * one profile field, which the concrete profile (FencerProfile) names.
 */
abstract class Activity2 : Timestamped() {
    abstract val id: String?
    abstract val date: Calendar?
    abstract val questionnaireId: String?
    abstract val title: String?
    abstract val description: String?
    abstract val type: String?
    abstract val teamId: String?
    abstract val createdBy: String?
    abstract val name: String?
    abstract val label: String?
    abstract val imageUrls: List<String>?
    abstract val typeId: String?
    abstract val teams: Set<PlayerTeam>
}
