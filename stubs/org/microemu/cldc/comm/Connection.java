/*
 * Stand-in for the phone's serial (COM) port, which MicroEmulator 2.0.4 lacks. MicroEmulator opens
 * "comm:" connections through this class; it carries the port's bytes over a TCP connection to
 * the host:port that is the port's name, so "comm:localhost:5050;baudrate=19200;..." talks to
 * whatever listens on localhost port 5050 (see stubs/receiver). As with any Generic Connection
 * Framework connection, the line stays open until the connection and the streams opened from it
 * are all closed. Only the members that the exporter and the emulator call do work.
 */
package org.microemu.cldc.comm;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.microedition.io.CommConnection;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, CommConnection {

    private Socket socket;
    private boolean connectionOpen;
    private boolean inputOpen;
    private boolean outputOpen;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        // "comm:<host>:<port>;<options>": the port's name lies between the first ':' and ';'
        String port = name.substring(name.indexOf(':') + 1);
        if (port.indexOf(';') >= 0) {
            // The options after ';', baudrate among them, are ignored here, whereas a real comm:
            // connection applies them.
            port = port.substring(0, port.indexOf(';'));
        }
        int colon = port.lastIndexOf(':');
        if (colon < 0) {
            throw new IOException("no such port: " + port);
        }
        socket = new Socket(port.substring(0, colon), Integer.parseInt(port.substring(colon + 1)));
        connectionOpen = true;
        return this;
    }

    /** Closes the line once the connection and its streams are all closed. */
    private void release() throws IOException {
        if (!connectionOpen && !inputOpen && !outputOpen) {
            socket.close();
        }
    }

    public InputStream openInputStream() throws IOException {
        inputOpen = true;
        return new FilterInputStream(socket.getInputStream()) {
            public void close() throws IOException {
                inputOpen = false;
                release();
            }
        };
    }

    public OutputStream openOutputStream() throws IOException {
        outputOpen = true;
        return new FilterOutputStream(socket.getOutputStream()) {
            public void write(byte[] bytes, int offset, int length) throws IOException {
                out.write(bytes, offset, length);
            }

            public void close() throws IOException {
                outputOpen = false;
                release();
            }
        };
    }

    public void close() throws IOException {
        connectionOpen = false;
        release();
    }

    public DataInputStream openDataInputStream() throws IOException {
        throw new IOException("not supported by this stand-in");
    }

    public DataOutputStream openDataOutputStream() throws IOException {
        throw new IOException("not supported by this stand-in");
    }

    /**
     * Unlike CommConnection, which returns the port's baud rate, this stub throws; setBaudRate
     * does the same.
     */
    public int getBaudRate() {
        throw new UnsupportedOperationException("not supported by this stand-in");
    }

    public int setBaudRate(int baudrate) {
        throw new UnsupportedOperationException("not supported by this stand-in");
    }
}
