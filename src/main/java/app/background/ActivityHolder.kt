package app.background

import androidx.work.impl.foreground.ForegroundProcessor
import androidx.work.impl.model.WorkSpecDao

/**
 * What moving a piece of work into the foreground needs (WorkManager's WorkForegroundUpdater): the
 * stored work specs and the processor that runs foreground work.
 */
class ActivityHolder(@JvmField val workSpecs: WorkSpecDao, @JvmField val foregroundProcessor: ForegroundProcessor)
