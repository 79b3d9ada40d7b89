/*
 * Runs a foreground service that holds an OkHttp EventSource for live notifications. start asks
 * the system to launch it; onCreate and every non-stop start command post the ongoing
 * notification, and onStartCommand launches an SseReconnectLoop coroutine on an IO scope unless
 * one is already active. A STOP_SSE action stops the service, and onDestroy cancels the event
 * source and the whole scope, ending the loop. isRunning is a process-wide flag that MainActivity
 * sets on resume and clears on pause.
 */
package de.mivazo.kiwispaceone.push;

import kotlin.jvm.internal.Intrinsics;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.push.ApiClientFactory;
import app.push.SseReconnectLoop;

import de.mivazo.kiwispaceone.R;
import de.mivazo.kiwispaceone.ui.MainActivity;

import okhttp3.sse.EventSource;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;


public final class KiwiNotificationService extends Service {
   /**
    * Starts false; true only between MainActivity.onResume and onPause.
    */
   public static final AtomicBoolean isRunning;
   /**
    * Supervisor job on the IO dispatcher, so one failing child coroutine does not cancel the scope
    * or its siblings; the scope is cancelled in onDestroy.
    */
   public final CoroutineScope scope;
   /**
    * Current stream; onDestroy cancels it and sets it to null.
    */
   public EventSource eventSource;
   /**
    * Handle of the running loop, checked in onStartCommand so a second loop is not launched beside
    * a live one.
    */
   public Job streamJob;
   /**
    * Synchronized set, so single adds and removes from several coroutines stay consistent;
    * iterating still needs a lock on the set.
    */
   public final Set observers;
   /**
    * Built by ApiClientFactory on first access, not when the service is constructed.
    */
   public final Lazy client;

   public KiwiNotificationService() {
      CompletableJob job = SupervisorKt.SupervisorJob(null);
      this.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
      Set s = Collections.synchronizedSet(new LinkedHashSet<>());
      this.observers = s;
      this.client = LazyKt.lazy(new ApiClientFactory());
   }

   /**
    * Starts the service in the foreground.
    */
   public static void start(Context context) {
      // A service started this way must call startForeground within a short time, which onCreate
      // does through startForegroundNotification.
      context.startForegroundService(new Intent(context, KiwiNotificationService.class));
   }

   public final void startForegroundNotification() {
      // Any failure only logs a warning, so a refused foreground start does not crash the service.
      try {
         Intent intent = new Intent(this, MainActivity.class);
         // Needed to start an activity from a service without stacking duplicates.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         // The request code matches the notification id 4201.
         PendingIntent pendingIntent = PendingIntent.getActivity(this, 4201, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
         NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "kiwi_sync");
         builder.setSmallIcon(R.drawable.ic_stat_notify);
         builder.setContentTitle(this.getString(R.string.app_name));
         builder.setContentText("Echtzeit-Benachrichtigungen aktiv");
         // Minimum priority, ongoing, silent and without a timestamp, so the notification stays
         // present with as little noise as possible.
         builder.setPriority(NotificationCompat.PRIORITY_MIN);
         builder.setOngoing(true);
         builder.setSilent(true);
         builder.setShowWhen(false);
         builder.setContentIntent(pendingIntent);
         Notification notification = builder.build();
         // The same id 4201 on every call updates one notification.
         this.startForeground(4201, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
      } catch (Exception exception) {
         Log.w("KiwiNotificationService", "Failed to start foreground notification: " + exception.getMessage());
      }
   }

   @Override
   public final IBinder onBind(Intent intent) {
      // Returning null means clients cannot bind; the service is only ever started.
      return null;
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      this.startForegroundNotification();
   }

   @Override
   public final void onDestroy() {
      // Cancel errors are swallowed so the scope is still cancelled and super.onDestroy still
      // runs.
      try {
         EventSource eventSource = this.eventSource;
         if (eventSource != null) {
            eventSource.cancel();
         }
      } catch (Exception ignored) {
      }

      this.eventSource = null;
      CoroutineScopeKt.cancel(this.scope, null);
      super.onDestroy();
   }

   @Override
   public final int onStartCommand(Intent intent, int flags, int startId) {
      String action;
      if (intent != null) {
         action = intent.getAction();
      } else {
         action = null;
      }

      if (Intrinsics.areEqual(action, "com.example.kiwispaceone.push.STOP_SSE")) {
         this.stopSelf();
         // 2 is START_NOT_STICKY, so the system does not recreate the service after this stop.
         return 2;
      } else {
         // Posted again on every start command; the fixed id keeps it a single notification.
         this.startForegroundNotification();
         Job job = this.streamJob;
         // A new loop starts only when no job exists or isActive() is false, so repeated start commands
         // do not launch a second loop.
         if (job == null || !job.isActive()) {
            SseReconnectLoop block = new SseReconnectLoop(this);
            this.streamJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (session, continuation) -> block.run(session, continuation));
         }

         // 1 is START_STICKY, so the system may restart the service with a null intent after
         // killing it, which the null check at the top handles.
         return 1;
      }
   }

   static {
      isRunning = new AtomicBoolean(false);
   }
}
