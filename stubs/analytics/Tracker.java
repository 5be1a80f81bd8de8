package analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service, which is not rebuilt: keeps the events that it is sent.
 */
public class Tracker
{
	public final List<String> events = new ArrayList<String>();

	public void send(String category, String action)
	{
		events.add(category + " " + action);
	}
}
