package com.jinher.PlacerTemplateInterface.event;

/**
 * Asks the host to show its home page.
 */
public class GoHomeEvent {
}
