/*
 * Runnable that re-arms all upcoming alarms through a new AlarmNotifier, with no two-minute
 * margin, the change flag raised and the stored snooze restored.
 */
package com.elvonex;

public final class RescheduleTask implements Runnable {

   public final int mode;

   @Override
   public final void run() {
      // Both branches do the same thing, so mode has no effect on what runs.
      switch (this.mode) {
         case 0: {
            AlarmNotifier alarmNotifier = new AlarmNotifier();
            alarmNotifier.scheduleAlarms(-1, true, true);
            break;
         }
         default: {
            AlarmNotifier alarmNotifier = new AlarmNotifier();
            alarmNotifier.scheduleAlarms(-1, true, true);
            break;
         }
      }
   }
   
   public RescheduleTask(int mode) {
      this.mode = mode;
   }
}
