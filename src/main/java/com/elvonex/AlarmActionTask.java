package com.elvonex;

/**
 * Kinds 0 to 2 re-arm the alarms of the event's row. Kind 0 works as after a reboot with the
 * change flag; kind 1 adds the two-minute margin without the flag; kind 2 adds the margin with the
 * flag. Any other kind runs an ImageSelectionRequest.
 */
public final class AlarmActionTask implements Runnable {

   public final int kind;
   public final Object payload;
   public final AlarmNotifier scheduler;

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            // The payload must be a CalendarEvent2 for kinds 0 to 2, or the cast throws.
            CalendarEvent2 event = (CalendarEvent2) this.payload;
            scheduler.scheduleAlarms(event.getRowId(),true, true);
            break;
         }
         case 1: {
            CalendarEvent2 event = (CalendarEvent2) this.payload;
            scheduler.scheduleAlarms(event.getRowId(), false, false);
            break;
         }
         case 2: {
            CalendarEvent2 event = (CalendarEvent2) this.payload;
            scheduler.scheduleAlarms(event.getRowId(), false, true);
            break;
         }
         default: {
            ImageSelectionRequest.scheduleCycleAlarms((ImageSelectionRequest)payload, scheduler);
            break;
         }
      }
   }

   public AlarmActionTask(ImageSelectionRequest task, AlarmNotifier alarmScheduler) {
      this.kind = 3;
      this.payload = task;
      this.scheduler = alarmScheduler;
   }

   public AlarmActionTask(AlarmNotifier scheduler, CalendarEvent2 event, int kind) {
      this.kind = kind;
      this.scheduler = scheduler;
      this.payload = event;
   }
}
