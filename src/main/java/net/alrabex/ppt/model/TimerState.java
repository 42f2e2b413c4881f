/*
 * Names the timer's three states, and toString gives the plain constant name.
 */
package net.alrabex.ppt.model;

public enum TimerState
{
  INITIAL, RUNNING, PAUSED;

  public String toString()
  {
    return name();
  }
}
