/*
 * Saves and loads Questionnaire rows in the `questionnaires_v2` table of a Room database as
 * suspending calls. Writes go through one INSERT OR REPLACE adapter built in the constructor, so
 * saving a row that clashes on a unique key overwrites the stored row. Enum fields are stored as
 * constant names through the private toCategoryType and toDisplayMode methods and read back
 * through their static overloads. Question lists are stored as Gson JSON, and booleans as 1 or 0.
 * findById rebuilds one Questionnaire from the first matching row.
 */
package app.profile.dao;

import com.google.gson.Gson;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.api.model.ImportMode;
import app.api.model.SessionType2;
import app.calendar.Questionnaire;
import app.converters.Converters;
import app.quiz.Question;

import kotlin.Unit;
import kotlin.coroutines.Continuation;


import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ProfileStore with save and findById over the database passed to the constructor.
 */
public final class QuestionnaireDaoImpl implements ProfileStore {
    public final RoomDatabase database;

    /**
     * Holds the compiled statement for the ten columns, and bind() must fill positions 1 to 10 in
     * the column order of createQuery().
     */
    public final EntityInsertionAdapter<Questionnaire> insertionAdapter;

    /**
     * Supplies the Gson instance that writes question lists and the readQuestions method that
     * reads them back.
     */
    public final Converters converters = new Converters();

    public QuestionnaireDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Questionnaire>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Questionnaire entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                // The context is stored as its constant's name, so SessionType2.MEDICAL becomes
                // "MEDICAL", while null stays null and binds NULL.
                final String _tmp = toCategoryType(entity.getContext());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                // The type follows the same rule through toDisplayMode, so ImportMode.SINGLEPAGE
                // becomes "SINGLEPAGE".
                final String _tmp_1 = toDisplayMode(entity.getType());
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_1);
                }
                // A null question list binds NULL. Otherwise the list is serialized to one string
                // by converters.gson.
                final List<Question> _preQuestions = entity.getPreQuestions();
                final String _tmp_2;
                if (_preQuestions == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = ((Gson) converters.gson).toJson(_preQuestions);
                }
                if (_tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_2);
                }
                // Post-questions follow the same null-or-JSON rule as pre-questions and go into
                // column 6.
                final List<Question> _postQuestions = entity.getPostQuestions();
                final String _tmp_3;
                if (_postQuestions == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = ((Gson) converters.gson).toJson(_postQuestions);
                }
                if (_tmp_3 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_3);
                }
                if (entity.getTeamId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getTeamId());
                }
                // SQLite has no boolean type, so columns 8 to 10 store 1 for true and 0 for false.
                final int _tmp_4 = entity.isDefault() ? 1 : 0;
                statement.bindLong(8, _tmp_4);
                final int _tmp_5 = entity.getEnabled() ? 1 : 0;
                statement.bindLong(9, _tmp_5);
                final int _tmp_6 = entity.getReadOnly() ? 1 : 0;
                statement.bindLong(10, _tmp_6);
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, SQLite deletes the stored row on a unique or primary-key clash
                // and inserts this one, so saving the same id again does not fail on that clash.
                return "INSERT OR REPLACE INTO `questionnaires_v2` (`id`,`name`,`context`,`type`,`pre_questions`,`post_questions`,`team_id`,`isDefault`,`enabled`,`read_only`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }

    /**
     * Inserts or overwrites the questionnaire and resolves to Unit. Null String, enum and list
     * fields are stored as NULL.
     */
    @Override
    public Object save(final Questionnaire questionnaire, final Continuation<? super Unit> arg1) {
        // Runs in a Room transaction. setTransactionSuccessful() is reached only if the insert did not throw, and endTransaction()
        // runs either way.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    insertionAdapter.insert(questionnaire);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, arg1);
    }

    /**
     * Resolves to the Questionnaire for id, or null if no row matches. A null id binds NULL and
     * therefore also yields null.
     */
    @Override
    public Object findById(final String id, final Continuation<? super Questionnaire> arg1) {
        final String _sql = "SELECT * FROM questionnaires_v2 WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Questionnaire>() {
            @Override
            public Questionnaire call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are resolved by name once, and a missing column makes
                    // getColumnIndexOrThrow throw, which fails the call.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfQuestionnaireName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
                    final int _cursorIndexOfDisplayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfPreQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_questions");
                    final int _cursorIndexOfPostQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "post_questions");
                    final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
                    final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
                    final int _cursorIndexOfReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "read_only");
                    final Questionnaire _result;
                    // Only the first row is read.
                    if (_cursor.moveToFirst()) {
                        final String _tmpQuestionnaireId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpQuestionnaireId = null;
                        } else {
                            _tmpQuestionnaireId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpQuestionnaireName;
                        if (_cursor.isNull(_cursorIndexOfQuestionnaireName)) {
                            _tmpQuestionnaireName = null;
                        } else {
                            _tmpQuestionnaireName = _cursor.getString(_cursorIndexOfQuestionnaireName);
                        }
                        final app.api.model.SessionType2 _tmpCategoryType;
                        final String _tmp;
                        // The stored text must match one of the twelve names exactly, letter case
                        // included. A value such as "medical" makes toCategoryType throw
                        // IllegalArgumentException, and findById fails.
                        _tmp = _cursor.getString(_cursorIndexOfCategoryType);
                        _tmpCategoryType = toCategoryType(QuestionnaireDaoImpl.this, _tmp);
                        final app.api.model.ImportMode _tmpDisplayMode;
                        final String _tmp_1;
                        // The same rule applies here, but only "ONEBYONE" and "SINGLEPAGE" are
                        // accepted.
                        _tmp_1 = _cursor.getString(_cursorIndexOfDisplayMode);
                        _tmpDisplayMode = toDisplayMode(QuestionnaireDaoImpl.this, _tmp_1);
                        final List<app.quiz.Question> _tmpPreQuestions;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfPreQuestions)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfPreQuestions);
                        }
                        // readQuestions parses the JSON back into a list, while the write side
                        // calls converters.gson.toJson directly, so the two must agree on the
                        // format.
                        _tmpPreQuestions = converters.readQuestions(_tmp_2);
                        final List<app.quiz.Question> _tmpPostQuestions;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfPostQuestions)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfPostQuestions);
                        }
                        _tmpPostQuestions = converters.readQuestions(_tmp_3);
                        final String _tmpTeamId;
                        if (_cursor.isNull(_cursorIndexOfTeamId)) {
                            _tmpTeamId = null;
                        } else {
                            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
                        }
                        final boolean _tmpIsDefault;
                        final int _tmp_4;
                        // Any nonzero integer reads as true, so the 1 and 0 written by bind() map
                        // back to true and false.
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDefault);
                        _tmpIsDefault = _tmp_4 != 0;
                        final boolean _tmpEnabled;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfEnabled);
                        _tmpEnabled = _tmp_5 != 0;
                        final boolean _tmpReadOnly;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfReadOnly);
                        _tmpReadOnly = _tmp_6 != 0;
                        // The constructor arguments follow the column order, and all ten fields
                        // are set here rather than through setters.
                        _result = new Questionnaire(_tmpQuestionnaireId,_tmpQuestionnaireName,_tmpCategoryType,_tmpDisplayMode,_tmpPreQuestions,_tmpPostQuestions,_tmpTeamId,_tmpIsDefault,_tmpEnabled,_tmpReadOnly);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, arg1);
    }

    /**
     * Maps each of the twelve SessionType2 constants listed below to its exact name for the
     * `context` column, and null maps to null. Any constant not listed reaches the default branch
     * and throws IllegalArgumentException, which aborts the insert and its transaction.
     */
    private String toCategoryType(final app.api.model.SessionType2 _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case GAME:
                return "GAME";
                case TRAINING:
                return "TRAINING";
                case ADMINISTRATIVE:
                return "ADMINISTRATIVE";
                case INDIVIDUAL_INTERVIEW:
                return "INDIVIDUAL_INTERVIEW";
                case MEDICAL:
                return "MEDICAL";
                case MENTAL_PREPARATION:
                return "MENTAL_PREPARATION";
                case MONITORING:
                return "MONITORING";
                case NUTRITION:
                return "NUTRITION";
                case OTHER:
                return "OTHER";
                case PARAMEDICAL:
                return "PARAMEDICAL";
                case PSYCHOLOGY:
                return "PSYCHOLOGY";
                case WELLNESS:
                return "WELLNESS";
                default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    /**
     * Inverse of the private overload: it accepts exactly the twelve names that overload writes
     * and returns null for null. Any other string, including one that differs only in letter case,
     * throws IllegalArgumentException.
     */
    public static SessionType2 toCategoryType(QuestionnaireDaoImpl dao, final String _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case "GAME":
                return app.api.model.SessionType2.GAME;
                case "TRAINING":
                return app.api.model.SessionType2.TRAINING;
                case "ADMINISTRATIVE":
                return app.api.model.SessionType2.ADMINISTRATIVE;
                case "INDIVIDUAL_INTERVIEW":
                return app.api.model.SessionType2.INDIVIDUAL_INTERVIEW;
                case "MEDICAL":
                return app.api.model.SessionType2.MEDICAL;
                case "MENTAL_PREPARATION":
                return app.api.model.SessionType2.MENTAL_PREPARATION;
                case "MONITORING":
                return app.api.model.SessionType2.MONITORING;
                case "NUTRITION":
                return app.api.model.SessionType2.NUTRITION;
                case "OTHER":
                return app.api.model.SessionType2.OTHER;
                case "PARAMEDICAL":
                return app.api.model.SessionType2.PARAMEDICAL;
                case "PSYCHOLOGY":
                return app.api.model.SessionType2.PSYCHOLOGY;
                case "WELLNESS":
                return app.api.model.SessionType2.WELLNESS;
                default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Maps ImportMode to its name for the `type` column. Only ONEBYONE and SINGLEPAGE are handled,
     * null maps to null, and any other constant throws IllegalArgumentException.
     */
    private String toDisplayMode(final ImportMode _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case ONEBYONE:
                return "ONEBYONE";
                case SINGLEPAGE:
                return "SINGLEPAGE";
                default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    /**
     * Inverse of the private toDisplayMode: "ONEBYONE" and "SINGLEPAGE" map back to their
     * constants, null maps to null, and any other text throws IllegalArgumentException.
     */
    public static ImportMode toDisplayMode(QuestionnaireDaoImpl dao, String _value) {
        if (_value == null) {
            return null;
        } else {
            switch(_value) {
                case "ONEBYONE":
                return ImportMode.ONEBYONE;
                case "SINGLEPAGE":
                return ImportMode.SINGLEPAGE;
                default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }
}
