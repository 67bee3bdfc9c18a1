package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.sshtools.j2ssh.connection.ChannelInputStream;
import com.sshtools.j2ssh.session.SessionChannelClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Collects the standard output of a command run on an SSH session channel: the data that
 * arrives until the channel ends or no data arrives within the timeout.
 */
public class SlmSessionChannelClientInputStream
{
	private final ChannelInputStream in;

	/**
	 * @param session the session channel whose output is read; created before the command runs
	 * @param timeout the milliseconds to wait for data before the output is taken as complete
	 */
	public SlmSessionChannelClientInputStream(SessionChannelClient session, int timeout)
	{
		in = session.getInputStream();
		// A read that waits longer than timeout ends with InterruptedIOException.
		// getAllDataFromBuffers takes that as the end of the output.
		in.setBlockInterrupt(timeout);
	}

	/**
	 * @return all the data received on the channel
	 */
	public byte[] getAllDataFromBuffers() throws IOException
	{
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			// Stops at the end of the channel or on the timeout; data read before the timeout is
			// kept.
			for (int n; (n = in.read(buf, 0, buf.length)) > 0;)
				data.write(buf, 0, n);
		} catch (InterruptedIOException e) {
			// no more data within the timeout
		}
		// Empty when nothing arrived.
		return data.toByteArray();
	}
}
