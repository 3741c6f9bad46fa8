/*
 * Immutable event record built with AutoValue, whose nested value types describe a session and its
 * items, groups, batches and payload entries. Each type declares abstract accessors and AutoValue
 * generates the implementing classes; the types marked as builders are filled and then turned into
 * values by build(). updateSession is the one method with logic: it copies the event through
 * toBuilder, rebuilds its session with a new duration, running state and, when given, title, and
 * builds a new event, leaving this one unchanged.
 */
package event;

import com.google.auto.value.AutoValue;

import java.nio.charset.Charset;

@AutoValue
public abstract class EventModel {

	/**
	 * Shared UTF-8 charset constant, resolved once when the class is initialized.
	 */
	public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

	@AutoValue
	public abstract static class Session {
		@AutoValue
		public abstract static class SessionCounters {
			public abstract String key();
			public abstract int index();
			public abstract String value();
			public abstract boolean ready();
		}

		@AutoValue
		public abstract static class SessionTag {
			public abstract String tag();
		}

		@AutoValue
		public abstract static class SessionBuilder {
			@AutoValue
			public abstract static class SessionBuilderExtra {
				public abstract String value();
			}

			public abstract SessionBuilderExtra extra();
			public abstract String author();
			public abstract String version();
			public abstract String platform();
			public abstract String region();
			public abstract String locale();
			public abstract String note();
		}

		@AutoValue
		public abstract static class SessionConfig {
			@AutoValue.Builder
			public abstract static class SessionConfigBuilder {
			}

			public abstract String tag();
			public abstract String mode();
			public abstract String format();
			public abstract boolean enabled();
			public abstract int level();
			public abstract long bytes();
			public abstract int rows();
			public abstract int columns();
			public abstract long delay();
		}

		@AutoValue
		public abstract static class SessionItem {

			@AutoValue
			public abstract static class ItemLabel {
				public abstract String text();
			}

			@AutoValue
			public abstract static class ItemMetrics {

				@AutoValue.Builder
				public abstract static class ItemMetricsBuilder {
				}

				public abstract int width();
				public abstract int height();
				public abstract Double ratio();
				public abstract long offset();
				public abstract long size();
				public abstract boolean enabled();
			}

			@AutoValue
			public abstract static class ItemSnapshot {

				@AutoValue.Builder
				public abstract static class ItemSnapshotBuilder {
				}

				@AutoValue
				public abstract static class ItemGroup {

					@AutoValue
					public abstract static class ItemGroupRecord {
						public abstract String name();
						public abstract String description();
						public abstract long startedAt();
						public abstract long endedAt();
					}

					@AutoValue
					public abstract static class ItemGroupBatch {
						public abstract int index();
						public abstract String name();

						public abstract ReadOnlyList<ItemGroupBatchEntry> entries();

						@AutoValue
						public abstract static class ItemGroupBatchEntry {

							@AutoValue.Builder
							public abstract static class ItemGroupBatchEntryBuilder {
							}

							public abstract String key();
							public abstract String value();
							public abstract int weight();
							public abstract long startedAt();
							public abstract long endedAt();
						}
					}

					@AutoValue
					public abstract static class ItemGroupTree {
						/**
						 * Each tree node points to another ItemGroupTree as its parent, so trees
						 * are walked upward through this accessor.
						 */
						public abstract ItemGroupTree parent();
						/**
						 * Entries are the same ItemGroupBatchEntry type that batches hold.
						 */
						public abstract ReadOnlyList<ItemGroupBatch.ItemGroupBatchEntry> entries();
						public abstract int count();
						public abstract String title();
						public abstract String subtitle();
					}

					@AutoValue
					public abstract static class ItemGroupLabel {
						public abstract long id();
						public abstract String text();
						public abstract String caption();
					}

					public abstract ReadOnlyList<ItemGroupRecord> records();
					public abstract ItemGroupTree tree();
					public abstract ItemGroupLabel label();
					public abstract ReadOnlyList<ItemGroupBatch> batches();
				}

				public abstract int depth();
				public abstract ItemGroup metrics();
				public abstract ReadOnlyList<EventKey> children();
				public abstract Boolean visible();
			}

			public abstract ItemLabel label();
			public abstract ItemMetrics metrics();
			public abstract ItemSnapshot builder();
			public abstract String kind();
			public abstract long startTime();
		}

		public abstract SessionDraft metrics();
		public abstract boolean active();
		public abstract Long timestamp();
		public abstract long duration();
		public abstract int count();

		public abstract SessionBuilder builder();
		public abstract SessionTag details();
		public abstract SessionConfig config();
		public abstract SessionCounters counters();
		public abstract ReadOnlyList<SessionItem> items();
		public abstract String label();
		public abstract String title();

		/**
		 * Builder for Session, reached through a session's metrics() accessor; build() turns the
		 * values set on it into a new Session.
		 */
		@AutoValue.Builder
		public abstract static class SessionDraft {
			public abstract Session build();
		}
	}

	@AutoValue
	public abstract static class EventKey {
		public abstract String key();
		public abstract String value();
	}

	@AutoValue
	public abstract static class EventPayloadHolder {
		@AutoValue
		public abstract static class EventPayloadBytes {
			public abstract String mimeType();
			/**
			 * AutoValue compares array properties by content in the generated equals and hashCode.
			 */
			public abstract byte[] data();
		}

		public abstract String contentType();
		public abstract ReadOnlyList<EventPayloadBytes> entries();
	}

	@AutoValue.Builder
	public abstract static class EventBuilder {
		public abstract EventModel build();
	}

	public abstract String name();
	public abstract String source();
	public abstract String host();
	public abstract String url();
	public abstract int flags();
	public abstract String message();
	public abstract EventPayloadHolder attributes();
	public abstract Session session();

	/**
	 * Returns a builder pre-filled with this event's properties, which updateSession changes and
	 * builds into a copy.
	 */
	public abstract EventBuilder toBuilder();

	/**
	 * Returns a copy whose session, if any, carries the given duration, running state and title.
	 */
	public EventModel updateSession(long duration, boolean running, String title) {
		final EventBuilder builder = toBuilder();
		// Reads the generated session field directly, so this must be the AutoValue_EventModel
		// instance; with no session the copy is built unchanged.
		if (((AutoValue_EventModel) this).session != null) {
			// Takes a builder for the current session and sets duration and running state by
			// assigning the generated builder's fields directly.
			final Session.SessionDraft metrics = ((AutoValue_EventModel) this).session.metrics();
			((AutoValue_EventModel_Session.Builder)metrics).duration = duration;
			((AutoValue_EventModel_Session.Builder)metrics).active = running;
			// A null title keeps the session's existing details; otherwise details become a new
			// CalendarViewModel holding the title.
			if (title != null) {
				((AutoValue_EventModel_Session.Builder)metrics).details = new CalendarViewModel(title, null);
				// The Session built here is not kept; the one stored in the event is built again
				// below.
				metrics.build();
			}
			// For example, updateSession(5000, true, null) yields a session with duration 5000,
			// active true and its other values as before.
			final Session session = metrics.build();
			((AutoValue_EventModel.Builder)builder).session = session;
		}
		// Builds the new event; every property other than the session is copied from this one.
		return builder.build();
	}
}
