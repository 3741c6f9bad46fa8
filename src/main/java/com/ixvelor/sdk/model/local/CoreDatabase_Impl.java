/*
 * Supplies the concrete Room database for this package. It builds the SQLite open helper that
 * creates, drops and opens the schema, and it hands out one lazily built DAO object per DAO type,
 * each constructed with this database. Room calls createOpenHelper while building the database.
 * When the file opens, onOpen stores the connection and starts the invalidation tracker that
 * createInvalidationTracker built over the table names. The DAO getters share this instance and
 * its lock. OLD_TABLES, together with the inline name lists in clearAllTables and
 * createInvalidationTracker, has to stay in step with createAllTables and dropAllTables.
 */
package com.ixvelor.sdk.model.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.profile.dao.AccountStore;
import app.profile.dao.AccountSubscriptionQuestionnaireDao;
import app.profile.dao.AccountSubscriptionTaxonomyDao;
import app.profile.dao.AccountSyncSource;
import app.profile.dao.AnswerRateDaoImpl;
import app.profile.dao.CacheInvalidator;
import app.profile.dao.CalendarEventDao;
import app.profile.dao.CategoryDao;
import app.profile.dao.CategoryDaoImpl;
import app.profile.dao.ContactDaoImpl;
import app.profile.dao.DocumentDaoImpl;
import app.profile.dao.ExerciseDaoImpl;
import app.profile.dao.ItemDao;
import app.profile.dao.ItemStore;
import app.profile.dao.PlayerMonitoringDao;
import app.profile.dao.LocalCacheDao;
import app.profile.dao.LocationDao;
import app.profile.dao.LocationDao2;
import app.profile.dao.NewsDao;
import app.profile.dao.PageDao;
import app.profile.dao.PlayerMonitoringDaoImpl;
import app.profile.dao.PlayerSessionDao;
import app.profile.dao.PratiquantProfileDao;
import app.profile.dao.ProfileDao;
import app.profile.dao.ProfileDaoImpl;
import app.profile.dao.ProfileStore;
import app.profile.dao.QuestionnaireDaoImpl;
import app.profile.dao.RemoteItemSource;
import app.profile.dao.SessionTypeDaoImpl;
import app.profile.dao.SportDao;
import app.profile.dao.SportDaoImpl;
import app.profile.dao.SyncCoordinator;
import app.profile.dao.TimelineStore;
import app.profile.dao.TrainingDao;
import app.profile.dao.TweetSyncEngine;
import app.profile.dao.TweetSyncSource;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CoreDatabase_Impl extends CoreDatabase {
      // Each volatile field here caches one DAO and stays null until its getter first runs.
      // Because the field is volatile, a thread that takes the fast path without the lock still
      // sees a fully constructed object, never a half-built one.
      public volatile ProfileDao profileDao;

      public volatile ProfileStore profileStore;

      public volatile SyncCoordinator syncCoordinator;

      public volatile SportDao sportDao;

      public volatile ItemDao itemDao;

  // Like the fields above, each of these is assigned inside its getter only while that getter
  // holds the lock on this. The field names do not match the getter names, so find a field's
  // getter by its return type.
  public volatile TweetSyncSource athleteDao;

  public volatile AccountSyncSource coachDao;

  public volatile AccountStore accountStore;

  public volatile CacheInvalidator exerciseDao;

  public volatile CategoryDao categoryLocalSource;

  public volatile ItemStore eventDao;

  public volatile PageDao pageDao;

  public volatile RemoteItemSource remoteItemSource;

  public volatile LocationDao2 locationStore;

  public volatile TweetSyncEngine goalDao;

  public volatile PlayerMonitoringDao playerMonitoringDao;

  public volatile TimelineStore timelineStore;

  public volatile LocalCacheDao localCacheDao;

    // Returns the ProfileDaoImpl cached in profileDao, creating it on the first call. The instance
    // is bound to this database, so every caller of this database shares one DAO object rather
    // than getting a new one each time.
    @Override
  public  ProfileDao getCategoryDao() {
    // Fast path: once the field is set, the call returns at once without taking the lock, so
    // steady-state calls cost only one volatile read.
    if (this.profileDao != null) {
      return this.profileDao;
    }
    // Two threads can both see null above. The lock and the second check let only the first of
    // them build the DAO. Example: threads A and B race, A enters first and stores a
    // ProfileDaoImpl, then B enters, finds the field non-null and returns A's instance.
    synchronized(this) {
      if(this.profileDao == null) {
        this.profileDao = new ProfileDaoImpl(this);
      }
      return this.profileDao;
    }
  }

  // Same lazy pattern as getCategoryDao. The object built is a QuestionnaireDaoImpl, cached in
  // profileStore and returned as a ProfileStore.
  @Override
  public  ProfileStore getDocumentDao() {
    if (this.profileStore != null) {
      return this.profileStore;
    }
    synchronized(this) {
      if(this.profileStore == null) {
        this.profileStore = new QuestionnaireDaoImpl(this);
      }
      return this.profileStore;
    }
  }

  // Same lazy pattern. It builds a SessionTypeDaoImpl, caches it in syncCoordinator and returns it
  // as a SyncCoordinator.
  @Override
  public  SyncCoordinator getTagDao() {
    if (this.syncCoordinator != null) {
      return this.syncCoordinator;
    }
    synchronized(this) {
      if(this.syncCoordinator == null) {
        this.syncCoordinator = new SessionTypeDaoImpl(this);
      }
      return this.syncCoordinator;
    }
  }

  // Same lazy pattern. It builds a SportDaoImpl and caches it in sportDao.
  @Override
  public  SportDao getFavoriteDao() {
    if (this.sportDao != null) {
      return this.sportDao;
    }
    synchronized(this) {
      if(this.sportDao == null) {
        this.sportDao = new SportDaoImpl(this);
      }
      return this.sportDao;
    }
  }

  // Same lazy pattern. It builds a TrainingDao, caches it in itemDao and returns it as an ItemDao.
  @Override
  public  ItemDao getUserDao() {
    if (this.itemDao != null) {
      return this.itemDao;
    }
    synchronized(this) {
      if(this.itemDao == null) {
        this.itemDao = new TrainingDao(this);
      }
      return this.itemDao;
    }
  }

  // Version 1 of the schema. Each DAO's table has the columns its generated INSERT and SELECT
  // use; the tables of the older schema hold no data any more and keep only an id, so that
  // clearAllTables finds every table it deletes from.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper drives create, upgrade and open through the anonymous delegate. The two
    // trailing strings are the identity hash and the legacy hash. Both equal the value
    // createAllTables writes into room_master_table, so a file created by this code matches on
    // later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Most tables carry a room_creation_date INTEGER column beside their data columns. Some,
        // such as profile_club, session_type, questionnaires_v2 and tweet, have none.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` TEXT NOT NULL, `label` TEXT, `iconUrl` TEXT, `imageUrl` TEXT, `placeholderImageUrl` TEXT, `parentId` TEXT, `subCategoriesIds` TEXT, `room_creation_date` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `documents` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `contentUrl` TEXT, `type` TEXT, `isImportant` INTEGER, `viewsCount` INTEGER, `author` TEXT, `illustrationUrl` TEXT, `importantIllustrationUrl` TEXT, `durationMs` INTEGER, `inProgressPositionMs` INTEGER, `seen` INTEGER, `room_creation_date` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `training_v2` (`id` TEXT NOT NULL, `title` TEXT, `date` INTEGER, `duration` INTEGER, `location` TEXT, `teamId` TEXT, `rpePre` REAL, `rpePost` REAL, `commentCoach` TEXT, `commentPlayer` TEXT, `questionnaireId` TEXT, `defaultQuestionnaireId` TEXT, `booking` TEXT, `exercises` TEXT, `players` TEXT, `tagIds` TEXT, `recurrentEventId` TEXT, `mainThemeId` TEXT, `typeId` TEXT, `invitePlayers` INTEGER, `room_creation_date` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_subscription_questionnaire` (`id` TEXT NOT NULL, `account_subscription_id` TEXT, `name` TEXT, `context` TEXT, `type` TEXT, `audience` TEXT, `team_id` TEXT, `is_used` INTEGER, `is_default` INTEGER, `is_enabled` INTEGER, `room_creation_date` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_subscription_taxonomy` (`id` TEXT NOT NULL, `account_subscription_id` TEXT, `value` TEXT, `room_creation_date` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `answers_rate` (`eventId` TEXT NOT NULL, `pre` INTEGER, `post` INTEGER, `room_creation_date` INTEGER, PRIMARY KEY(`eventId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `club_news` (`id` TEXT NOT NULL, `date` INTEGER, `text` TEXT, `room_creation_date` INTEGER, `author_id` TEXT, `author_first_name` TEXT, `author_last_name` TEXT, `author_avatar_url` TEXT, `attachment_url` TEXT, `attachment_mime_type` TEXT, `attachment_filename` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`userId` TEXT NOT NULL, `userTypes` TEXT, `role` TEXT, `firstName` TEXT, `lastName` TEXT, `imageUrl` TEXT, `mail` TEXT, `landlinePhone` TEXT, `mobilePhone` TEXT, `hasMessengerAcl` INTEGER, `isInTeamOfCurrentSeason` INTEGER, `teams` TEXT, `room_creation_date` INTEGER, PRIMARY KEY(`userId`))");
        // The key has three parts, so the same document can sit in the same category once per
        // distinct tag. The order column is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `document_category_junction` (`document_id` TEXT NOT NULL, `category_id` TEXT NOT NULL, `tag` TEXT NOT NULL, `order` INTEGER, PRIMARY KEY(`document_id`,`category_id`,`tag`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercises_v2` (`id` TEXT NOT NULL, `title` TEXT, `authorId` TEXT, `authorName` TEXT, `authorImageUrl` TEXT, `duration` INTEGER, `sport` TEXT, `visibility` TEXT, `source` TEXT, `isOfficial` INTEGER, `taxonomies` TEXT, `option` TEXT, `visuals` TEXT, `isDeleted` INTEGER, `favoritesCount` INTEGER, `likesCount` INTEGER, `usageCount` INTEGER, `room_creation_date` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`id` TEXT NOT NULL, `name` TEXT, `room_creation_date` INTEGER, PRIMARY KEY(`id`))");
        // Only news uses an INTEGER AUTOINCREMENT key, so SQLite assigns its ids and never reuses
        // one after a row is deleted. Every other table keys on TEXT columns supplied with the
        // data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`title` TEXT, `date` INTEGER, `url` TEXT, `image_url` TEXT, `content` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_creation_date` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `player_monitoring_type` (`id` TEXT NOT NULL, `label` TEXT, `svg` TEXT, `room_creation_date` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `player_monitoring` (`id` TEXT NOT NULL, `createdBy` TEXT, `type` TEXT, `date` INTEGER, `duration` INTEGER, `questionnaireId` TEXT, `title` TEXT, `description` TEXT, `recurrentEventId` TEXT, `teamId` TEXT, `players` TEXT, `room_creation_date` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `player_session` (`id` TEXT NOT NULL, `name` TEXT, `teamId` TEXT, `date` INTEGER, `typeId` TEXT, `playerId` TEXT, `playerPictureUrl` TEXT, `playerFirstName` TEXT, `playerLastName` TEXT, `duration` INTEGER, `questionnaireId` TEXT, `room_creation_date` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pratiquant_profile_escrime` (`userId` TEXT NOT NULL, `playerId` TEXT, `firstName` TEXT, `lastName` TEXT, `imageUrl` TEXT, `playerInfos` TEXT, `address` TEXT, `zipCode` TEXT, `email` TEXT, `citizenship` TEXT, `mobileTel` TEXT, `landlineTel` TEXT, `city` TEXT, `teams` TEXT, `height` INTEGER, `weight` INTEGER, `birthDate` INTEGER, `birthPlace` TEXT, `bestContactOption` TEXT, `gender` TEXT, `licenceNumbers` TEXT, `ffescrimeData` TEXT, `room_creation_date` INTEGER, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_club` (`id` TEXT NOT NULL, `name` TEXT, `federal` INTEGER, `currentSeasonId` TEXT, `logoUrl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_mediacenter` (`id` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_season` (`id` TEXT NOT NULL, `name` TEXT, `startDate` INTEGER, `endDate` INTEGER, `extendedStartDate` INTEGER, `extendedEndDate` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_team` (`id` TEXT NOT NULL, `name` TEXT, `federal` INTEGER, `sport` TEXT, `gameDuration` INTEGER, `clubId` TEXT, `category` TEXT, `level` TEXT, `officialTeamId` TEXT, `officialClubId` TEXT, `roles` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`userId` TEXT NOT NULL, `accountSubscriptionIds` TEXT, `teamAcls` TEXT, `seasonsAndTeamsIds` TEXT, `room_creation_date` INTEGER, `user_firstName` TEXT, `user_lastName` TEXT, `user_locale` TEXT, `user_principal` TEXT, `user_email` TEXT, `user_profilePictureUrl` TEXT, `player_id` TEXT, `player_primary_position` TEXT, `player_secondary_position` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questionnaires_v2` (`id` TEXT NOT NULL, `name` TEXT, `context` TEXT, `type` TEXT, `pre_questions` TEXT, `post_questions` TEXT, `team_id` TEXT, `isDefault` INTEGER, `enabled` INTEGER, `read_only` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session_type` (`id` TEXT NOT NULL, `name` TEXT, `svg` TEXT, PRIMARY KEY(`id`))");
        // Keyed on the (sport, context) pair, so each combination holds one row. Writing the same
        // pair again targets that row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session_types_sport` (`sport` TEXT NOT NULL, `context` TEXT NOT NULL, `typesIds` TEXT, `defaultTypeId` TEXT, `room_creation_date` INTEGER, PRIMARY KEY(`sport`,`context`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `training_convocation` (`training_id` TEXT NOT NULL, `player_id` TEXT NOT NULL, `invitationStatus` TEXT, PRIMARY KEY(`training_id`,`player_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `training_rating` (`training_id` TEXT NOT NULL, `rating` REAL, PRIMARY KEY(`training_id`))");
        // Composite key of the two ids, so a given pairing appears at most once. The is_retweet
        // flag is stored per pairing, not per tweet.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tweet_news_and_tweet_junction` (`lorvoLixId` TEXT NOT NULL, `tweetId` TEXT NOT NULL, `is_retweet` INTEGER, PRIMARY KEY(`lorvoLixId`,`tweetId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tweet_news` (`id` TEXT NOT NULL, `is_retweet` INTEGER, `room_creation_date` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tweet` (`id` TEXT NOT NULL, `favorite_count` INTEGER, `retweet_count` INTEGER, `date` INTEGER, `text` TEXT, `url` TEXT, `medias` TEXT, `author_name` TEXT, `author_account_name` TEXT, `author_twitterUrl` TEXT, `author_avatar_url` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calendar_events_v2` (`id` TEXT NOT NULL, `recurrentEventId` TEXT, `startDate` INTEGER, `event` TEXT, `room_creation_date` INTEGER, PRIMARY KEY(`id`))");
        // The names come only from the fixed OLD_TABLES literals, which is why they are spliced
        // directly into the SQL between backticks.
        for (String _table : OLD_TABLES) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `" + _table + "` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        }
        // room_master_table holds the schema identity hash. INSERT OR REPLACE on the fixed row id
        // keeps a single row even when this method runs again over an existing file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a34a2b52fabc6c70bc7f934fb878acc')");
      }

      // Drops the current tables, then every name in OLD_TABLES. IF EXISTS lets it run on a file
      // that lacks some of them. RoomOpenHelper calls this before createAllTables when a version
      // change falls back to destructive migration. room_master_table is not dropped here;
      // createAllTables overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `account_subscription_questionnaire`");
        _db.execSQL("DROP TABLE IF EXISTS `account_subscription_taxonomy`");
        _db.execSQL("DROP TABLE IF EXISTS `answers_rate`");
        _db.execSQL("DROP TABLE IF EXISTS `calendar_events_v2`");
        _db.execSQL("DROP TABLE IF EXISTS `category`");
        _db.execSQL("DROP TABLE IF EXISTS `club_news`");
        _db.execSQL("DROP TABLE IF EXISTS `contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `document_category_junction`");
        _db.execSQL("DROP TABLE IF EXISTS `documents`");
        _db.execSQL("DROP TABLE IF EXISTS `exercises_v2`");
        _db.execSQL("DROP TABLE IF EXISTS `locations`");
        _db.execSQL("DROP TABLE IF EXISTS `news`");
        _db.execSQL("DROP TABLE IF EXISTS `player_monitoring`");
        _db.execSQL("DROP TABLE IF EXISTS `player_monitoring_type`");
        _db.execSQL("DROP TABLE IF EXISTS `player_session`");
        _db.execSQL("DROP TABLE IF EXISTS `pratiquant_profile_escrime`");
        _db.execSQL("DROP TABLE IF EXISTS `profile`");
        _db.execSQL("DROP TABLE IF EXISTS `profile_club`");
        _db.execSQL("DROP TABLE IF EXISTS `profile_mediacenter`");
        _db.execSQL("DROP TABLE IF EXISTS `profile_season`");
        _db.execSQL("DROP TABLE IF EXISTS `profile_team`");
        _db.execSQL("DROP TABLE IF EXISTS `questionnaires_v2`");
        _db.execSQL("DROP TABLE IF EXISTS `session_type`");
        _db.execSQL("DROP TABLE IF EXISTS `session_types_sport`");
        _db.execSQL("DROP TABLE IF EXISTS `training_convocation`");
        _db.execSQL("DROP TABLE IF EXISTS `training_rating`");
        _db.execSQL("DROP TABLE IF EXISTS `training_v2`");
        _db.execSQL("DROP TABLE IF EXISTS `tweet`");
        _db.execSQL("DROP TABLE IF EXISTS `tweet_news`");
        _db.execSQL("DROP TABLE IF EXISTS `tweet_news_and_tweet_junction`");
        for (String _table : OLD_TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      // Adds no seed data. RoomOpenHelper has already run createAllTables and written the identity
      // by the time it calls onCreate.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialised, so the database is usable
        // when the tracker built by createInvalidationTracker starts working on this connection.
        // This runs on every open, not only the first.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7a34a2b52fabc6c70bc7f934fb878acc", "7a34a2b52fabc6c70bc7f934fb878acc");
    // The file name comes from the builder's configuration. Under SupportSQLiteOpenHelper, a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is built by the factory from the Room configuration, so this method contributes
    // only the name and the open callback.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Old table names that still exist as id-only tables. createAllTables and dropAllTables loop
  // over this array. clearAllTables and createInvalidationTracker repeat the same names inline, so
  // a name added or removed here must be changed in both of those lists too.
  private static final String[] OLD_TABLES = {"answers","calendar_events","calendar_event_questionnaires","categories_old","clubs","competitions","competition_stages","competition_stage_groups","competition_stage_group_ranks","documents_old","exercises","exercise_authors","exercise_tags","exercise_taxonomies","exercise_visuals","fff_player","games","game_questionnaire_player_participations","game_team_player_positions","players","player_monitoring_questionnaire_player_participations","player_session_questionnaire_player_participations","questions","question_answers","questionnaires","questionnaire_questions","seasons","taxonomies","teams","team_player_season_football_statistics","team_player_season_game_statistics","team_player_season_positions","team_player_season_rugby_statistics","team_player_season_statistics","team_player_season_training_session_statistics","team_season_football_statistics","team_season_game_statistics","team_season_training_session_statistics","tests","test_materials","test_sessions","test_session_tests","test_session_test_results","training_sessions","training_session_attendances","training_session_exercises","training_session_player_ratings","training_session_ratings","training_session_training_session_player_participations","users","user_degrees","consent","course","course_discover","course_purchase","pratiquant_profile_equitation","pratiquant_profile_handball","home_course_category","home_course_featured","home_document_resume","pratiquant_profile_judo","poi","poi_type","taxonomy_multimedia"};

  // Empties every table in one transaction, first the OLD_TABLES names and then the current
  // tables. Either all the deletes take effect or, if one throws, none of them do. The schema and
  // room_master_table are left in place.
  @Override
  public void clearAllTables() {
    // Checked once before the writable database is opened and again before the transaction begins.
    // Room uses this check to reject a call made from inside a suspending transaction.
    super.assertNotSuspendingTransaction();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.assertNotSuspendingTransaction();
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Each DELETE throws if its table is missing. The exception skips setTransactionSuccessful,
      // so endTransaction rolls back the deletes already made. Example: if poi were absent, every
      // table cleared before it would be restored, the checkpoint and VACUUM in finally would
      // still run, and the error would then propagate.
      _db.execSQL("DELETE FROM `answers`");
      _db.execSQL("DELETE FROM `calendar_events`");
      _db.execSQL("DELETE FROM `calendar_event_questionnaires`");
      _db.execSQL("DELETE FROM `categories_old`");
      _db.execSQL("DELETE FROM `clubs`");
      _db.execSQL("DELETE FROM `competitions`");
      _db.execSQL("DELETE FROM `competition_stages`");
      _db.execSQL("DELETE FROM `competition_stage_groups`");
      _db.execSQL("DELETE FROM `competition_stage_group_ranks`");
      _db.execSQL("DELETE FROM `documents_old`");
      _db.execSQL("DELETE FROM `exercises`");
      _db.execSQL("DELETE FROM `exercise_authors`");
      _db.execSQL("DELETE FROM `exercise_tags`");
      _db.execSQL("DELETE FROM `exercise_taxonomies`");
      _db.execSQL("DELETE FROM `exercise_visuals`");
      _db.execSQL("DELETE FROM `fff_player`");
      _db.execSQL("DELETE FROM `games`");
      _db.execSQL("DELETE FROM `game_questionnaire_player_participations`");
      _db.execSQL("DELETE FROM `game_team_player_positions`");
      _db.execSQL("DELETE FROM `players`");
      _db.execSQL("DELETE FROM `player_monitoring_questionnaire_player_participations`");
      _db.execSQL("DELETE FROM `player_session_questionnaire_player_participations`");
      _db.execSQL("DELETE FROM `questions`");
      _db.execSQL("DELETE FROM `question_answers`");
      _db.execSQL("DELETE FROM `questionnaires`");
      _db.execSQL("DELETE FROM `questionnaire_questions`");
      _db.execSQL("DELETE FROM `seasons`");
      _db.execSQL("DELETE FROM `taxonomies`");
      _db.execSQL("DELETE FROM `teams`");
      _db.execSQL("DELETE FROM `team_player_season_football_statistics`");
      _db.execSQL("DELETE FROM `team_player_season_game_statistics`");
      _db.execSQL("DELETE FROM `team_player_season_positions`");
      _db.execSQL("DELETE FROM `team_player_season_rugby_statistics`");
      _db.execSQL("DELETE FROM `team_player_season_statistics`");
      _db.execSQL("DELETE FROM `team_player_season_training_session_statistics`");
      _db.execSQL("DELETE FROM `team_season_football_statistics`");
      _db.execSQL("DELETE FROM `team_season_game_statistics`");
      _db.execSQL("DELETE FROM `team_season_training_session_statistics`");
      _db.execSQL("DELETE FROM `tests`");
      _db.execSQL("DELETE FROM `test_materials`");
      _db.execSQL("DELETE FROM `test_sessions`");
      _db.execSQL("DELETE FROM `test_session_tests`");
      _db.execSQL("DELETE FROM `test_session_test_results`");
      _db.execSQL("DELETE FROM `training_sessions`");
      _db.execSQL("DELETE FROM `training_session_attendances`");
      _db.execSQL("DELETE FROM `training_session_exercises`");
      _db.execSQL("DELETE FROM `training_session_player_ratings`");
      _db.execSQL("DELETE FROM `training_session_ratings`");
      _db.execSQL("DELETE FROM `training_session_training_session_player_participations`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `user_degrees`");
      // From here the current tables are cleared. Their names, like the old ones above, must also
      // appear in createInvalidationTracker, which lists the same names in the same order.
      _db.execSQL("DELETE FROM `account_subscription_questionnaire`");
      _db.execSQL("DELETE FROM `account_subscription_taxonomy`");
      _db.execSQL("DELETE FROM `answers_rate`");
      _db.execSQL("DELETE FROM `calendar_events_v2`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `consent`");
      _db.execSQL("DELETE FROM `contacts`");
      _db.execSQL("DELETE FROM `course`");
      _db.execSQL("DELETE FROM `course_discover`");
      _db.execSQL("DELETE FROM `course_purchase`");
      _db.execSQL("DELETE FROM `documents`");
      _db.execSQL("DELETE FROM `document_category_junction`");
      _db.execSQL("DELETE FROM `pratiquant_profile_equitation`");
      _db.execSQL("DELETE FROM `pratiquant_profile_handball`");
      _db.execSQL("DELETE FROM `pratiquant_profile_escrime`");
      _db.execSQL("DELETE FROM `home_course_category`");
      _db.execSQL("DELETE FROM `home_course_featured`");
      _db.execSQL("DELETE FROM `home_document_resume`");
      _db.execSQL("DELETE FROM `pratiquant_profile_judo`");
      _db.execSQL("DELETE FROM `locations`");
      _db.execSQL("DELETE FROM `news`");
      _db.execSQL("DELETE FROM `tweet_news`");
      _db.execSQL("DELETE FROM `tweet_news_and_tweet_junction`");
      _db.execSQL("DELETE FROM `club_news`");
      _db.execSQL("DELETE FROM `player_monitoring`");
      _db.execSQL("DELETE FROM `player_monitoring_type`");
      _db.execSQL("DELETE FROM `player_session`");
      _db.execSQL("DELETE FROM `poi`");
      _db.execSQL("DELETE FROM `poi_type`");
      _db.execSQL("DELETE FROM `profile`");
      _db.execSQL("DELETE FROM `profile_team`");
      _db.execSQL("DELETE FROM `profile_club`");
      _db.execSQL("DELETE FROM `profile_season`");
      _db.execSQL("DELETE FROM `profile_mediacenter`");
      _db.execSQL("DELETE FROM `questionnaires_v2`");
      _db.execSQL("DELETE FROM `exercises_v2`");
      _db.execSQL("DELETE FROM `taxonomy_multimedia`");
      _db.execSQL("DELETE FROM `training_v2`");
      _db.execSQL("DELETE FROM `training_rating`");
      _db.execSQL("DELETE FROM `training_convocation`");
      _db.execSQL("DELETE FROM `session_type`");
      _db.execSQL("DELETE FROM `session_types_sport`");
      _db.execSQL("DELETE FROM `tweet`");
      // Reached only when every DELETE has succeeded. It marks the whole batch for commit when
      // endTransaction runs.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether setTransactionSuccessful ran. If this call was
      // nested inside a caller's transaction, only that outer transaction's end finally commits.
      super.endTransaction();
      // Checkpoint the WAL, then reclaim space unless still inside a transaction
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables is called within a
      // caller's transaction, space is therefore not reclaimed here, but the checkpoint above
      // still runs.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that turns table writes into notifications for observers. Both maps are
  // empty because createAllTables defines no views and no full-text tables with shadow tables.
  // Observers can watch only the table names passed here.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This list matches the one in clearAllTables, old and current tables alike. A table created
    // in the schema but missing here would raise no change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "answers","calendar_events","calendar_event_questionnaires","categories_old","clubs","competitions","competition_stages","competition_stage_groups","competition_stage_group_ranks","documents_old","exercises","exercise_authors","exercise_tags","exercise_taxonomies","exercise_visuals","fff_player","games","game_questionnaire_player_participations","game_team_player_positions","players","player_monitoring_questionnaire_player_participations","player_session_questionnaire_player_participations","questions","question_answers","questionnaires","questionnaire_questions","seasons","taxonomies","teams","team_player_season_football_statistics","team_player_season_game_statistics","team_player_season_positions","team_player_season_rugby_statistics","team_player_season_statistics","team_player_season_training_session_statistics","team_season_football_statistics","team_season_game_statistics","team_season_training_session_statistics","tests","test_materials","test_sessions","test_session_tests","test_session_test_results","training_sessions","training_session_attendances","training_session_exercises","training_session_player_ratings","training_session_ratings","training_session_training_session_player_participations","users","user_degrees","account_subscription_questionnaire","account_subscription_taxonomy","answers_rate","calendar_events_v2","category","consent","contacts","course","course_discover","course_purchase","documents","document_category_junction","pratiquant_profile_equitation","pratiquant_profile_handball","pratiquant_profile_escrime","home_course_category","home_course_featured","home_document_resume","pratiquant_profile_judo","locations","news","tweet_news","tweet_news_and_tweet_junction","club_news","player_monitoring","player_monitoring_type","player_session","poi","poi_type","profile","profile_team","profile_club","profile_season","profile_mediacenter","questionnaires_v2","exercises_v2","taxonomy_multimedia","training_v2","training_rating","training_convocation","session_type","session_types_sport","tweet");
  }

  // Lists, for each DAO type the getters return, the type converter classes that DAO needs. Every
  // list is empty, so Room has no converters to look up or supply for any of them.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map is built on every call, so a caller that changes the result does not affect later
    // calls.
    final HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<>();
    _dependencies.put(TweetSyncSource.class, Collections.<Class<?>>emptyList());
    _dependencies.put(AccountSyncSource.class, Collections.<Class<?>>emptyList());
    _dependencies.put(AccountStore.class, Collections.<Class<?>>emptyList());
    _dependencies.put(CacheInvalidator.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ItemStore.class, Collections.<Class<?>>emptyList());
    _dependencies.put(PageDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(RemoteItemSource.class, Collections.<Class<?>>emptyList());
    _dependencies.put(TweetSyncEngine.class, Collections.<Class<?>>emptyList());
    _dependencies.put(PlayerMonitoringDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(TimelineStore.class, Collections.<Class<?>>emptyList());
    _dependencies.put(CategoryDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(LocationDao2.class, Collections.<Class<?>>emptyList());
    _dependencies.put(LocalCacheDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ProfileDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ProfileStore.class, Collections.<Class<?>>emptyList());
    _dependencies.put(SyncCoordinator.class, Collections.<Class<?>>emptyList());
    _dependencies.put(SportDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ItemDao.class, Collections.<Class<?>>emptyList());
    return _dependencies;
  }

  // Lazy like the getters above, written with an else branch instead of an early return. It builds
  // an AccountSubscriptionQuestionnaireDao and caches it in athleteDao.
  @Override
  public TweetSyncSource getAlbumDao() {
    if (athleteDao != null) {
      return athleteDao;
    } else {
      // The second check under the lock stops a racing thread from replacing an instance another
      // thread has just stored. Without it, two callers could hold different DAO objects.
      synchronized(this) {
        if(athleteDao == null) {
          athleteDao = new AccountSubscriptionQuestionnaireDao(this);
        }
        return athleteDao;
      }
    }
  }

  // Same pattern. It builds an AccountSubscriptionTaxonomyDao, caches it in coachDao and returns
  // it as an AccountSyncSource.
  @Override
  public AccountSyncSource getBookmarkDao() {
    if (coachDao != null) {
      return coachDao;
    } else {
      synchronized(this) {
        if(coachDao == null) {
          coachDao = new AccountSubscriptionTaxonomyDao(this);
        }
        return coachDao;
      }
    }
  }

  // Same pattern. It builds an AnswerRateDaoImpl, caches it in accountStore and returns it as an
  // AccountStore.
  @Override
  public AccountStore getNoteDao() {
    if (accountStore != null) {
      return accountStore;
    } else {
      synchronized(this) {
        if(accountStore == null) {
          accountStore = new AnswerRateDaoImpl(this);
        }
        return accountStore;
      }
    }
  }

  // Same pattern. It builds a CalendarEventDao, caches it in exerciseDao and returns it as a
  // CacheInvalidator.
  @Override
  public CacheInvalidator getSearchDao() {
    if (exerciseDao != null) {
      return exerciseDao;
    } else {
      synchronized(this) {
        if(exerciseDao == null) {
          exerciseDao = new CalendarEventDao(this);
        }
        return exerciseDao;
      }
    }
  }

  // Same pattern. It builds a CategoryDaoImpl and caches it in categoryLocalSource.
  @Override
  public CategoryDao getDownloadDao() {
    if (categoryLocalSource != null) {
      return categoryLocalSource;
    } else {
      synchronized(this) {
        if(categoryLocalSource == null) {
          categoryLocalSource = new CategoryDaoImpl(this);
        }
        return categoryLocalSource;
      }
    }
  }

  // Same pattern. It builds a ContactDaoImpl, caches it in eventDao and returns it as an
  // ItemStore.
  @Override
  public ItemStore getProgressDao() {
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        if(eventDao == null) {
          eventDao = new ContactDaoImpl(this);
        }
        return eventDao;
      }
    }
  }

  // Same pattern. It builds a DocumentDaoImpl, caches it in pageDao and returns it as a PageDao.
  @Override
  public PageDao getSyncDao() {
    if (pageDao != null) {
      return pageDao;
    } else {
      synchronized(this) {
        if(pageDao == null) {
          pageDao = new DocumentDaoImpl(this);
        }
        return pageDao;
      }
    }
  }

  // Same pattern. It builds an ExerciseDaoImpl, caches it in remoteItemSource and returns it as a
  // RemoteItemSource.
  @Override
  public RemoteItemSource getCacheDao() {
    if (remoteItemSource != null) {
      return remoteItemSource;
    } else {
      synchronized(this) {
        if(remoteItemSource == null) {
          remoteItemSource = new ExerciseDaoImpl(this);
        }
        return remoteItemSource;
      }
    }
  }

  // Same pattern. It builds a LocationDao, caches it in locationStore and returns it as a
  // LocationDao2.
  @Override
  public LocationDao2 getSettingsDao() {
    if (locationStore != null) {
      return locationStore;
    } else {
      synchronized(this) {
        if(locationStore == null) {
          locationStore = new LocationDao(this);
        }
        return locationStore;
      }
    }
  }

  // Same pattern. It builds a NewsDao, caches it in goalDao and returns it as a TweetSyncEngine.
  @Override
  public TweetSyncEngine getPlaylistDao() {
    if (goalDao != null) {
      return goalDao;
    } else {
      synchronized(this) {
        if(goalDao == null) {
          goalDao = new NewsDao(this);
        }
        return goalDao;
      }
    }
  }

  // Same creation as getAlbumDao, cached in playerMonitoringDao as a PlayerMonitoringDaoImpl.
  @Override
  public PlayerMonitoringDao getPlayerMonitoringDao() {
    if (playerMonitoringDao != null) {
      return playerMonitoringDao;
    } else {
      // Every getter locks on this same object. While one DAO is being constructed, first-time
      // callers of any other getter wait, but getters whose field is already set return without
      // locking.
      synchronized(this) {
        if(playerMonitoringDao == null) {
          playerMonitoringDao = new PlayerMonitoringDaoImpl(this);
        }
        return playerMonitoringDao;
      }
    }
  }

  // Same pattern. It builds a PlayerSessionDao, caches it in timelineStore and returns it as a
  // TimelineStore.
  @Override
  public TimelineStore getVideoDao() {
    if (timelineStore != null) {
      return timelineStore;
    } else {
      synchronized(this) {
        if(timelineStore == null) {
          timelineStore = new PlayerSessionDao(this);
        }
        return timelineStore;
      }
    }
  }

  // Same pattern, the last of the lazy getters. It builds a PratiquantProfileDao, caches it in
  // localCacheDao and returns it as a LocalCacheDao.
  @Override
  public LocalCacheDao getAudioDao() {
    if (localCacheDao != null) {
      return localCacheDao;
    } else {
      synchronized(this) {
        if(localCacheDao == null) {
          localCacheDao = new PratiquantProfileDao(this);
        }
        return localCacheDao;
      }
    }
  }
}
