/*
 * A single no-argument action, run by calling execute.
 */
package com.elvonex;

interface Callback {
   void execute();
}
