/*
 * Holds one quiz question with its four answers, subject, grade and explanation; the first answer
 * passed to the constructor is the correct one. zufallAntworten returns the answers in a random
 * order, and getCorrectAnswer finds the correct answer's 1-based position in such an order.
 * kontrolle turns a chosen answer text into either "Richtig!" or the feedback text.
 */
package de.sydaria.quizela;

import java.util.Random;

/**
 * Ein Objekt der Klasse Frage speichert alle Textinhalte und zusätzliche Identifikationsmittel ihrer eigenen Frage ab
 **/

public class Frage {
    //Variablenernennung
    private int id;
    private String frageString;
    private String erklärung;
    /**
     * Always holds four entries; index 0 is the correct answer, which kontrolle and
     * getCorrectAnswer compare against.
     */
    private String[] antworten;
    private String fach;
    private String jahrgang;

    /**
     * Returns the stored array itself, so a caller that changes it also changes this question.
     */
    public String[] getAntworten() {
        return antworten;
    }

    //Konstruktor, speichert ihm übergebene Inhalte in eine neue Instanz der Klasse Frage ab
    public Frage(int id, String frage, String erklärung, String fach, String stufe, String a1, String a2, String a3, String a4) {
        antworten = new String[4];
        antworten[0] = a1;
        antworten[1] = a2;
        antworten[2] = a3;
        antworten[3] = a4;
        this.id = id;
        this.fach = fach;
        this.jahrgang = stufe;
        this.frageString = frage;
        this.erklärung = erklärung;
    }

    int getId() {
        return this.id;
    }

    String getFach() {
        return this.fach;
    }

    String getJahrgang() {
        return this.jahrgang;
    }

    String getFrageString() {
        return this.frageString;
    }

    /**
     * Picks one of 24 orders and returns it in a new array, leaving antworten untouched.
     */
    String[] zufallAntworten() {
        //4! bedeutet 1*2*3*4 also 24 mögliche Permutationen
        //Die Antworten werden in eine zufällig gewählte dieser Reihenfolgen gebracht.
        int rnd = new Random().nextInt(24);
        // nextInt(24) gives 0 to 23, and the cases below cover each of the 24 orders exactly once,
        // so the default branch is never reached. Example: rnd 9 yields a2, a3, a4, a1, which puts
        // the correct answer last.
        String[] permu;
        switch (rnd) {
            case 0:
                permu = new String[]{antworten[0], antworten[1], antworten[2], antworten[3]};
                break;
            case 1:
                permu = new String[]{antworten[0], antworten[1], antworten[3], antworten[2]};
                break;
            case 2:
                permu = new String[]{antworten[0], antworten[2], antworten[3], antworten[1]};
                break;
            case 3:
                permu = new String[]{antworten[0], antworten[2], antworten[1], antworten[3]};
                break;
            case 4:
                permu = new String[]{antworten[0], antworten[3], antworten[1], antworten[2]};
                break;
            case 5:
                permu = new String[]{antworten[0], antworten[3], antworten[2], antworten[1]};
                break;
            case 6:
                permu = new String[]{antworten[1], antworten[0], antworten[3], antworten[2]};
                break;
            case 7:
                permu = new String[]{antworten[1], antworten[0], antworten[2], antworten[3]};
                break;
            case 8:
                permu = new String[]{antworten[1], antworten[2], antworten[0], antworten[3]};
                break;
            case 9:
                permu = new String[]{antworten[1], antworten[2], antworten[3], antworten[0]};
                break;
            case 10:
                permu = new String[]{antworten[1], antworten[3], antworten[0], antworten[2]};
                break;
            case 11:
                permu = new String[]{antworten[1], antworten[3], antworten[2], antworten[0]};
                break;
            case 12:
                permu = new String[]{antworten[2], antworten[0], antworten[1], antworten[3]};
                break;
            case 13:
                permu = new String[]{antworten[2], antworten[0], antworten[3], antworten[1]};
                break;
            case 14:
                permu = new String[]{antworten[2], antworten[1], antworten[0], antworten[3]};
                break;
            case 15:
                permu = new String[]{antworten[2], antworten[1], antworten[3], antworten[0]};
                break;
            case 16:
                permu = new String[]{antworten[2], antworten[3], antworten[0], antworten[1]};
                break;
            case 17:
                permu = new String[]{antworten[2], antworten[3], antworten[1], antworten[0]};
                break;
            case 18:
                permu = new String[]{antworten[3], antworten[0], antworten[1], antworten[2]};
                break;
            case 19:
                permu = new String[]{antworten[3], antworten[0], antworten[2], antworten[1]};
                break;
            case 20:
                permu = new String[]{antworten[3], antworten[1], antworten[0], antworten[2]};
                break;
            case 21:
                permu = new String[]{antworten[3], antworten[1], antworten[2], antworten[0]};
                break;
            case 22:
                permu = new String[]{antworten[3], antworten[2], antworten[0], antworten[1]};
                break;
            case 23:
                permu = new String[]{antworten[3], antworten[2], antworten[1], antworten[0]};
                break;
            default:
                permu = null;
        }
        return permu;
    }

    String kontrolle(String eingabe) {
        //Vergleicht den eingegebenen String mit der korrekten Antwort und gibt "Richtig!" oder
        //die kurze Begründung zurück. Ist die Erklärung leer, wird "Leider falsch!" zurückgegeben

        return antworten[0].equals(eingabe) ? "Richtig!" : (erklärung.equals("") ? "Leider falsch!" : erklärung);
    }

    /**
     * modArray needs at least four entries, because the loop runs over antworten.length. Example:
     * for the order from rnd 9, the correct text sits at index 3, so the method returns 4.
     */
    int getCorrectAnswer(String[] modArray)
    { //Durchsucht das mitgereichte, gemischte Antworten-Array und gibt die Position der richtigen Antwort zurück

        // Starts at 1, so the result is 1 if no entry matches; if several texts match, the break
        // makes the first match win.
        int index = 1;
        for(int a=0; a < antworten.length;a++)
        {
            if(modArray[a].equals(antworten[0])) {
                index = a+1;
                break;
            }
        }
        return index; //Ergibt 1-4
    }
}
