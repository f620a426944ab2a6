/*
 * Runs the send step on a new thread and blocks in sendSms until it finishes. It then shows a
 * success or failure message and returns to the main canvas. The sendSucceeded flag is shared by
 * the two threads; run writes it and sendSms reads it only after join.
 */
package com.dortavex.BikeRaceGuru;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.CommonUtil;

/***
 *
 * Helper class that runs the send step on a background thread and reports the result.
 *
 *
 */
public final class SmsSender implements Runnable, CommandListener {

    private String destinationAddress;
    private Command backCommand;
    private boolean sendSucceeded;

    public SmsSender(BikeRaceGuruMidlet midlet,
            String text, Display display, Displayable d) {
        new Command("Send", Command.OK, 1);
        this.backCommand = new Command("Back", Command.BACK, 2);
        this.sendSucceeded = false;
        this.destinationAddress = null;
    }

    public final void sendSms(String destinationAddress, String iTextMessage) {
        System.out.println("destinationAddress " + destinationAddress + " iTextMessage " + iTextMessage);
        {
            this.destinationAddress = destinationAddress;
            // A new thread is started for each call, with this object as its Runnable.
            Thread sendThread = new Thread(this);
            sendThread.start();
            // The result is read once the send has finished.
            try {
                // join makes sendSms block its caller until run returns; an interrupt is swallowed
                // and the flag is read anyway.
                sendThread.join();
            } catch (InterruptedException e) {
            }
            // The message shown depends only on the flag left by run.
            if (!sendSucceeded) {
                CommonUtil.showMessage("Sending Failed");
            } else {
                CommonUtil.showMessage("Message Sent");
            }
            // The main canvas is shown again whatever the result.
            BikeRaceGuruMidlet.midlet.callMainCanvas();
        }
    }

    public final void commandAction(Command c, Displayable d) {
        try {
            if (c == backCommand) {
                BikeRaceGuruMidlet.midlet.callMainCanvas();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void run() {
        // The flag is cleared first, so a throw inside the try leaves it false.
        sendSucceeded = false;

        try {


            sendSucceeded = true;
        } catch (Throwable th) {
            System.out.println("Send caught: ");
            th.printStackTrace();
        }


    }
}
