/*
 * Holds the saved state of one board square: the number in its corner, its down and across clues,
 * the typed and correct letters, and flags for being part of an answer, selected, marked or wrong.
 * It is Serializable so a DateItem can keep a puzzle's squares in the list that
 * Utilities.saveObject writes to the device.
 */
package com.ixvevio.CrossWord.model;

import java.io.Serializable;

/**
 * The saved state of one square of the board.
 */
public class CellModel implements Serializable {
	/**
	 * Changing this makes lists saved before unreadable, and Utilities.openObject then returns
	 * null.
	 */
	private static final long serialVersionUID = 1L;

	private String numberQuestion;
	/**
	 * Clues start empty, so a square without a clue in one direction gives empty text, not null.
	 */
	private String questionVer = "";
	private String questionHor = "";
	/**
	 * The typed letter can change through its setter, while the correct letter and isUse have no
	 * setters and stay as the constructor set them.
	 */
	private String userAnwser;
	private String resultAnser;
	private boolean isUse;
	private boolean isChoose;
	private boolean isMark;
	private boolean isError;

	public CellModel(String numberQuestion, String userAnwser, String resultAnser, boolean isUse) {
		this.numberQuestion = numberQuestion;
		this.userAnwser = userAnwser;
		this.resultAnser = resultAnser;
		this.isUse = isUse;
	}

	public String getNumberQuestion() {
		return numberQuestion;
	}

	public void setNumberQuestion(String numberQuestion) {
		this.numberQuestion = numberQuestion;
	}

	public String getQuestionVer() {
		return questionVer;
	}

	public void setQuestionVer(String questionVer) {
		this.questionVer = questionVer;
	}

	public String getQuestionHor() {
		return questionHor;
	}

	public void setQuestionHor(String questionHor) {
		this.questionHor = questionHor;
	}

	public String getUserAnwser() {
		return userAnwser;
	}

	public void setUserAnwser(String userAnwser) {
		this.userAnwser = userAnwser;
	}

	public String getResultAnser() {
		return resultAnser;
	}

	public boolean isUse() {
		return isUse;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}

	public boolean isMark() {
		return isMark;
	}

	public void setMark(boolean isMark) {
		this.isMark = isMark;
	}

	public boolean isError() {
		return isError;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}
}
