package com.ibm.it.rome.slm.system;

/**
 * Implemented by the classes that work on the queue of commands for agents and runtime servers:
 * the command handler and the service that uploads the commands' results.
 */
public interface CommandCodes {
}
