package com.dortavex.BikeRaceGuru;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

import unnamed.CommonUtil;

/***
 *
 * Creates a form for the user to enter the destination phone number. Once the user confirms, calls {@link SmsSender#sendSms} with it.
 *
 *
 */
public final class SmsComposer implements CommandListener, ItemCommandListener {

    private BikeRaceGuruMidlet midlet;
    private Command backCommand;
    private Command sendCommand;
    private Command addRecipientCmd;
    private Command formBackCommand;
    private TextField destinationField;
    private Form composeForm;
    private Alert errorAlert;
    private Alert infoAlert;
    private SmsSender smsSender;

    public SmsComposer(BikeRaceGuruMidlet midlet) {
        this.backCommand = new Command("Back", Command.BACK, 2);
        this.sendCommand = new Command("Send", Command.OK, 1);
        this.addRecipientCmd = new Command("Add Recipient", Command.OK, 1);
        this.formBackCommand = new Command("Back", Command.BACK, 2);
        currentScreen = null;

        this.midlet = midlet;
    }

    public final void commandAction(Command c, Displayable d) {
        System.out.println("commandAction  " + c.getLabel());
        try {
            // The info alert uses this class as its listener, so dismissing it also lands here and
            // returns to the main canvas.
            if (c == formBackCommand || c == Alert.DISMISS_COMMAND) {
                BikeRaceGuruMidlet.midlet.callMainCanvas();
                return;
            }

            if (c == addRecipientCmd) {
                // Each Add Recipient builds new objects, replacing any from a previous use. The
                // form takes its title from CommonUtil.aboutTitle.
                composeForm = new Form(CommonUtil.aboutTitle);
                // Input is limited to a phone number of 100 characters.
                destinationField = new TextField("Destination Address", null, 100, TextField.PHONENUMBER);


                composeForm.addCommand(sendCommand);
                composeForm.addCommand(formBackCommand);
                composeForm.setCommandListener(this);

                errorAlert = new Alert("SMS", null, null, AlertType.ERROR);
                errorAlert.setTimeout(5000);

                infoAlert = new Alert("SMS", null, null, AlertType.INFO);
                infoAlert.setTimeout(5000);
                infoAlert.setCommandListener(this);

                // The sender is handed the info alert.
                smsSender = new SmsSender(midlet, null, null,
                        infoAlert);

                StringBuffer stringBuffer = new StringBuffer();

                composeForm.append(destinationField);
                composeForm.append(stringBuffer.toString());

                this.currentScreen = composeForm;


                BikeRaceGuruMidlet.display.setCurrent(currentScreen);
                return;
            }

            if (c == this.sendCommand) {
                String destinationAddr = destinationField.getString();
                // "+4412345" passes, while "12-34" or an empty field shows the error alert for 5
                // seconds and keeps the form.
                if (!isValidPhoneNumber(destinationAddr)) {
                    errorAlert.setString("Invalid phone number");
                    BikeRaceGuruMidlet.display.setCurrent(errorAlert);
                    return;
                }

                // The info alert text names the number before sending starts.
                infoAlert.setString("Sending message to " + destinationAddr + "...");


                smsSender.sendSms("sms://" + destinationAddr,
                        null);
                return;
            }
            if (c == this.backCommand) {
                BikeRaceGuruMidlet.midlet.callMainCanvas();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     *Used to check the phone number
     */
    private static boolean isValidPhoneNumber(String number) {
        // Accepts an optional leading '+' followed by digits only. Empty input and a lone "+" fail.
        char[] chars = number.toCharArray();
        if (chars.length == 0) {
            return false;
        }

        int i = 0;
        // A leading '+' is skipped only if more characters follow, e.g. "+123" checks "123" and
        // returns true.
        if (chars[0] == '+' && chars.length > 1) {
            i = 1;
        }

        for (; i < chars.length; i++) {
            if (!Character.isDigit(chars[i])) {
                return false;
            }
        }

        return true;
    }
    private Displayable currentScreen;

    /**
     * Item commands are not handled.
     */
    public final void commandAction(Command c, Item i) {
    }
}
