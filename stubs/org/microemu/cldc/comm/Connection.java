/*
 * Stand-in for the phone's serial (COM) port, which MicroEmulator 2.0.4 lacks. MicroEmulator opens
 * "comm:" connections through this class; it carries the port's bytes over a TCP connection to
 * the host:port that is the port's name, so "comm:localhost:5050;baudrate=19200;..." talks to
 * whatever listens on localhost port 5050 (see stubs/receiver). Only the members that the exporter
 * and the emulator call do work.
 */
package org.microemu.cldc.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.microedition.io.CommConnection;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, CommConnection {

    private Socket socket;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        // "comm:<host>:<port>;<options>": the port's name lies between the first ':' and ';'
        String port = name.substring(name.indexOf(':') + 1);
        if (port.indexOf(';') >= 0) {
            port = port.substring(0, port.indexOf(';'));
        }
        int colon = port.lastIndexOf(':');
        if (colon < 0) {
            throw new IOException("no such port: " + port);
        }
        socket = new Socket(port.substring(0, colon), Integer.parseInt(port.substring(colon + 1)));
        return this;
    }

    public InputStream openInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream openOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public void close() throws IOException {
        socket.close();
    }

    public DataInputStream openDataInputStream() throws IOException {
        throw new IOException("not supported by this stand-in");
    }

    public DataOutputStream openDataOutputStream() throws IOException {
        throw new IOException("not supported by this stand-in");
    }

    public int getBaudRate() {
        throw new UnsupportedOperationException("not supported by this stand-in");
    }

    public int setBaudRate(int baudrate) {
        throw new UnsupportedOperationException("not supported by this stand-in");
    }
}
