package com.ixvelor.sdk.model.local;

import app.profile.dao.AccountStore;
import app.profile.dao.AccountSubscriptionQuestionnaireDao;
import app.profile.dao.AccountSubscriptionTaxonomyDao;
import app.profile.dao.AccountSyncSource;
import app.profile.dao.AnswerRateDaoImpl;
import app.profile.dao.BaseRepository;
import app.profile.dao.ByteSink;
import app.profile.dao.CacheInvalidator;
import app.profile.dao.CalendarEventDao;
import app.profile.dao.CategoryDaoImpl;
import app.profile.dao.CategoryLocalSource;
import app.profile.dao.ContactDaoImpl;
import app.profile.dao.DocumentDaoImpl;
import app.profile.dao.ExerciseDaoImpl;
import app.profile.dao.ItemDao;
import app.profile.dao.ItemStore;
import app.profile.dao.ListSyncSource;
import app.profile.dao.LocalCacheDao;
import app.profile.dao.LocationDao;
import app.profile.dao.LocationStore;
import app.profile.dao.NewsDao;
import app.profile.dao.PageDao;
import app.profile.dao.PathCodec;
import app.profile.dao.PlayerMonitoringDaoImpl;
import app.profile.dao.PlayerSessionDao;
import app.profile.dao.PratiquantProfileDao;
import app.profile.dao.ProfileDao;
import app.profile.dao.ProfileStore;
import app.profile.dao.RemoteItemSource;
import app.profile.dao.ScheduledExecutor;
import app.profile.dao.SportDao;
import app.profile.dao.SyncCoordinator;
import app.profile.dao.TimelineStore;
import app.profile.dao.TweetSyncEngine;
import app.profile.dao.TweetSyncSource;
import app.ui.base.AthleteDao;
import app.ui.base.AttachmentDao;
import app.ui.base.AttendanceDao;
import app.ui.base.BlockDao;
import app.ui.base.ClubDao;
import app.ui.base.CoachDao;
import app.ui.base.CompetitionDao;
import app.ui.base.ConversationDao;
import app.ui.base.CycleDao;
import app.ui.base.DrillDao;
import app.ui.base.FatigueDao;
import app.ui.base.FeedbackDao;
import app.ui.base.GroupDao;
import app.ui.base.HeartRateDao;
import app.ui.base.InjuryDao;
import app.ui.base.InvitationDao;
import app.ui.base.MatchDao;
import app.ui.base.MeasureDao;
import app.ui.base.MediaDao;
import app.ui.base.MessageDao;
import app.ui.base.MetricDao;
import app.ui.base.NotificationDao;
import app.ui.base.NutritionDao;
import app.ui.base.ObjectiveDao;
import app.ui.base.PhaseDao;
import app.ui.base.PlanDao;
import app.ui.base.ProgramDao;
import app.ui.base.RankingDao;
import app.ui.base.RepetitionDao;
import app.ui.base.ResultDao;
import app.ui.base.ScoreDao;
import app.ui.base.SeasonDao;
import app.ui.base.SessionDao;
import app.ui.base.SetDao;
import app.ui.base.SleepDao;
import app.ui.base.TagDao;
import app.ui.base.TeamDao;
import app.ui.base.TestDao;
import app.ui.base.WeightDao;
import app.ui.base.WellnessDao;
import app.ui.base.WorkoutDao;
import app.ui.base.ZoneDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Generated database implementation: the DAO registry for type converters and the
// lazily created, double-checked DAO instances behind the accessor methods.
@SuppressWarnings({"unchecked", "deprecation"})
public final class CoreDatabase_Impl extends CoreDatabase {
  // Every cached DAO field is volatile so the unlocked null check in its accessor never sees a
  // reference to a DAO whose constructor has not finished. Without volatile, the double-checked
  // locking below is broken.
  public volatile TweetSyncSource athleteDao;

  public volatile AccountSyncSource coachDao;

  public volatile AccountStore accountStore;

  public volatile CacheInvalidator exerciseDao;

  public volatile CategoryLocalSource categoryLocalSource;

  public volatile ItemStore eventDao;

  public volatile PageDao pageDao;

  public volatile RemoteItemSource remoteItemSource;

  public volatile LocationStore locationStore;

  public volatile TweetSyncEngine goalDao;

  public volatile ListSyncSource listSyncSource;

  public volatile TimelineStore timelineStore;

  public volatile LocalCacheDao localCacheDao;

  // Maps each registered class to the converter classes it needs. Every list here is empty, so no
  // registered class declares a required type converter.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map is built on every call, so a caller may modify the result without affecting later
    // calls.
    final HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<>();
    // Collections.emptyList() is immutable, so giving an entry converters needs a new list rather
    // than an add on this one.
    _dependencies.put(TweetSyncSource.class, Collections.<Class<?>>emptyList());
    _dependencies.put(AccountSyncSource.class, Collections.<Class<?>>emptyList());
    _dependencies.put(AccountStore.class, Collections.<Class<?>>emptyList());
    _dependencies.put(CacheInvalidator.class, Collections.<Class<?>>emptyList());
    _dependencies.put(CategoryLocalSource.class, Collections.<Class<?>>emptyList());
    // Keys are not tied to the cached fields. ByteSink, PathCodec, BaseRepository,
    // ScheduledExecutor, and the entries from ProfileDao onward have no accessor in this class.
    _dependencies.put(ByteSink.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ItemStore.class, Collections.<Class<?>>emptyList());
    _dependencies.put(PathCodec.class, Collections.<Class<?>>emptyList());
    _dependencies.put(PageDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(RemoteItemSource.class, Collections.<Class<?>>emptyList());
    _dependencies.put(BaseRepository.class, Collections.<Class<?>>emptyList());
    _dependencies.put(LocationStore.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ScheduledExecutor.class, Collections.<Class<?>>emptyList());
    _dependencies.put(TweetSyncEngine.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ListSyncSource.class, Collections.<Class<?>>emptyList());
    _dependencies.put(TimelineStore.class, Collections.<Class<?>>emptyList());
    _dependencies.put(LocalCacheDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ProfileDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ProfileStore.class, Collections.<Class<?>>emptyList());
    _dependencies.put(SyncCoordinator.class, Collections.<Class<?>>emptyList());
    _dependencies.put(SportDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ItemDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(AthleteDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(CoachDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(TeamDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ClubDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(SessionDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(WorkoutDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ProgramDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(PlanDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(CycleDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(PhaseDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(BlockDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(DrillDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(SetDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(RepetitionDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(MeasureDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(MetricDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(TestDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ResultDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ScoreDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(RankingDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(MatchDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(CompetitionDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(SeasonDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(AttendanceDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(InjuryDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(WellnessDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(FatigueDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(SleepDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(NutritionDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(WeightDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(HeartRateDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ZoneDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ObjectiveDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(FeedbackDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(ConversationDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(NotificationDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(AttachmentDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(MediaDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(TagDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(GroupDao.class, Collections.<Class<?>>emptyList());
    _dependencies.put(InvitationDao.class, Collections.<Class<?>>emptyList());
    return _dependencies;
  }

  // Builds one shared DAO per database instance on the first call, cached in athleteDao. The other
  // accessors follow the same pattern, each with its own field and implementation class.
  @Override
  public TweetSyncSource getAlbumDao() {
    // Once the field is set, callers return here without taking the lock.
    if (athleteDao != null) {
      return athleteDao;
    } else {
      // All accessors lock the same monitor, so the first creation of any DAO waits until any
      // other DAO being created has finished.
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO while this
        // one waited. Without this check two instances could be built, and a caller could keep one
        // that the field no longer holds.
        if(athleteDao == null) {
          // The DAO is given this database, so it is bound to this instance and no other.
          athleteDao = new AccountSubscriptionQuestionnaireDao(this);
        }
        // Returned from inside the lock so the caller gets the instance this thread saw or
        // created.
        return athleteDao;
      }
    }
  }

  // Same creation as getAlbumDao, cached in coachDao as an AccountSubscriptionTaxonomyDao.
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

  // Same creation as getAlbumDao, cached in accountStore as an AnswerRateDaoImpl.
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

  // Same creation as getAlbumDao, cached in exerciseDao as a CalendarEventDao.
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

  // Same creation as getAlbumDao, cached in categoryLocalSource as a CategoryDaoImpl.
  @Override
  public CategoryLocalSource getDownloadDao() {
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

  // Same creation as getAlbumDao, cached in eventDao as a ContactDaoImpl.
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

  // Same creation as getAlbumDao, cached in pageDao as a DocumentDaoImpl.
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

  // Same creation as getAlbumDao, cached in remoteItemSource as an ExerciseDaoImpl.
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

  // Same creation as getAlbumDao, cached in locationStore as a LocationDao.
  @Override
  public LocationStore getSettingsDao() {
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

  // Same creation as getAlbumDao, cached in goalDao as a NewsDao.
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

  // Same creation as getAlbumDao, cached in listSyncSource as a PlayerMonitoringDaoImpl.
  @Override
  public ListSyncSource getHistoryDao() {
    if (listSyncSource != null) {
      return listSyncSource;
    } else {
      synchronized(this) {
        if(listSyncSource == null) {
          listSyncSource = new PlayerMonitoringDaoImpl(this);
        }
        return listSyncSource;
      }
    }
  }

  // Same creation as getAlbumDao, cached in timelineStore as a PlayerSessionDao.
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

  // Same creation as getAlbumDao, cached in localCacheDao as a PratiquantProfileDao.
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
