/*
 * Stand-in for the device at the other end of the serial line: the PC that receives the export.
 * It listens on a loopback TCP port, which the comm: stand-in connects to, answers the exporter's
 * handshake from what it reads ("BEGIN 3" is answered "3", each expense its price field), prints
 * each expense line it received and ends the exchange at "END".
 *
 * Usage: java -cp target/stubs receiver.ExportReceiver <port>
 */
package receiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ExportReceiver {

    public static void main(String[] args) throws Exception {
        ServerSocket server =
            new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress());
        System.out.println("Waiting for exports on port " + server.getLocalPort());
        while (true) {
            receive(server.accept());
        }
    }

    /**
     * Serves one export on the socket and prints its expense lines.
     */
    private static void receive(Socket socket) throws Exception {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String message = readMessage(in);

            while (message != null && !message.equals("END")) {
                String answer;
                if (message.startsWith("BEGIN ")) {
                    answer = message.substring("BEGIN ".length());
                } else {
                    // "d.m.yyyy;category;price;description"
                    System.out.println(message);
                    answer = message.split(";")[2];
                }
                out.write(answer.getBytes("UTF-8"));
                out.flush();
                message = readMessage(in);
            }
            System.out.println(message == null ? "Connection closed before END" : "END");
        } finally {
            socket.close();
        }
    }

    /**
     * The line has no delimiters; the sender waits for an answer after each message, so a message
     * is what arrives until the line falls quiet. Null at the end of the stream.
     */
    private static String readMessage(InputStream in) throws Exception {
        int first = in.read();
        if (first < 0) {
            return null;
        }
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        message.write(first);
        do {
            while (in.available() > 0) {
                message.write(in.read());
            }
            Thread.sleep(50);
        } while (in.available() > 0);
        return message.toString("UTF-8");
    }
}
