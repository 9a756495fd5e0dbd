/*
 * Controls when render passes start, for three kinds of owner chosen by mode. The busy flag and
 * the single pendingTask slot combine bursts of requests into one pass. At most one pass runs at a
 * time, and only the most recent waiting request is kept. When a pass ends and a newer task is
 * waiting, the handler starts it immediately.
 */
package app.map.cluster;

import render.AnimatedMapRenderer;
import render.AnimatedRenderTask;
import render.ClusterRendererCallback;

import app.compose.host.TaskRunnable;
import app.compose.host.UiRunnable;


import tasks.CallbackRunnable;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.Projection;

import geo.projection.WebMercatorProjection;

public final class RenderHandler extends Handler {

    public final int mode;
    public final ClusterRendererCallback owner;
    /**
     * True from the moment a task is taken until message 1 arrives; while it is set, message 0
     * does nothing.
     */
    public boolean busy = false;
    public Runnable pendingTask = null;

    public RenderHandler(ClusterRendererCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // Message 1 marks the end of a render pass; message 0 starts the pending one.
    private void handleClusterMessage(Message message) {
        if (message.what == 1) {
            busy = false;
            if (pendingTask != null) {
                sendEmptyMessage(0);
            }
        } else {
            // Drops duplicate start messages queued by repeated requests, because a single start
            // already uses the newest pending task.
            removeMessages(0);
            if (!busy && pendingTask != null) {
                Projection projection = ((ClusterRenderer) owner).map.getProjection();
                // With no projection, the task stays pending and busy stays false, so the task
                // waits until the next message 0 or 1.
                if (projection != null) {
                    RenderRunnable task;
                    // The task is taken and the slot cleared under the same lock requestRender
                    // uses, so a request arriving at the same moment is either taken now or left
                    // pending for the next pass.
                    synchronized (this) {
                        task = (RenderRunnable) pendingTask;
                        pendingTask = null;
                        busy = true;
                    }
                    task.callback = new UiRunnable(this, 26);
                    task.projection = projection;
                    float zoom = ((ClusterRenderer) owner).map.getCameraPosition().zoom;
                    task.zoom = zoom;
                    Math.pow(2.0, Math.min(zoom, ((ClusterRenderer) task.owner).zoomLevel));
                    // Each pass runs on a newly created thread.
                    new Thread(task).start();
                }
            }
        }
    }

    private void handleAnimatedMessage(Message message) {
        if (message.what == 1) {
            busy = false;
            if (pendingTask != null) {
                sendEmptyMessage(0);
            }
        } else {
            removeMessages(0);
            if (!busy && pendingTask != null) {
                AnimatedMapRenderer renderer = (AnimatedMapRenderer) owner;
                Projection projection = renderer.map.getProjection();
                AnimatedRenderTask task;
                synchronized (this) {
                    task = (AnimatedRenderTask) pendingTask;
                    pendingTask = null;
                    busy = true;
                }
                task.callback = new TaskRunnable(this, 3);
                task.projection = projection;
                float zoom = renderer.map.getCameraPosition().zoom;
                task.zoom = zoom;
                // The world scale is 256 × 2^min(zoom, currentZoom); for example, zoom 3 with
                // currentZoom 5 gives 256 × 8 = 2048.
                task.worldProjection = new WebMercatorProjection(
                        Math.pow(2.0, Math.min(zoom, task.renderer.currentZoom)) * 256.0);
                // Animated passes run on the renderer's executor rather than on a new thread.
                renderer.executor.execute(task);
            }
        }
    }

    @Override
    public final void handleMessage(Message message) {
        switch (mode) {
            case 0:
                handleClusterMessage(message);
                return;
            case 1:
                handleAnimatedMessage(message);
                return;
            default:
                if (message.what == 1) {
                    busy = false;
                    if (pendingTask != null) {
                        sendEmptyMessage(0);
                    }
                } else {
                    removeMessages(0);
                    if (!busy && pendingTask != null) {
                        // The default mode follows the same path as mode 0 for an
                        // app.map2.ClusterRenderer, with CallbackRunnable 10 as the completion
                        // callback.
                        Projection projection = ((app.map2.ClusterRenderer) owner).map.getProjection();
                        if (projection != null) {
                            RenderRunnable task;
                            synchronized (this) {
                                task = (RenderRunnable) pendingTask;
                                pendingTask = null;
                                busy = true;
                            }
                            task.callback = new CallbackRunnable(this, 10);
                            task.projection = projection;
                            float zoom = ((app.map2.ClusterRenderer) owner).map.getCameraPosition().zoom;
                            task.zoom = zoom;
                            Math.pow(2.0, Math.min(zoom, ((app.map2.ClusterRenderer) task.owner).zoomLevel));
                            new Thread(task).start();
                        }
                    }
                }
                return;
        }
    }

}
