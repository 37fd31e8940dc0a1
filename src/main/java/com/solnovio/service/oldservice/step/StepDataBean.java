/*
 * Serializable record of one step sample: a state code, a step total and a timestamp.
 */
package com.solnovio.service.oldservice.step;

import java.io.Serializable;

public class StepDataBean implements Serializable
{
	public int state;
	public int steps;
	public long time;
}
