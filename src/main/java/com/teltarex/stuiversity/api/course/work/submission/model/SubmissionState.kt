package com.teltarex.stuiversity.api.course.work.submission.model

/*
 описание
 1) NEW - не создана, т.е. id работы присвоен, но работа не создана в бд, по умолчанию при создании работы все учащиеся(студенты)
 их статус закрепляется за работой новый
 2) CREATED - Создана, и остается созданной, пока учащийся не сдаст работу
 3) SUBMITTED - Сдана, совершается действие сдать работу, в зависимости от ее описанных ограничений
 4) CANCELED_BY_AUTHOR отменена учащимся
*/

enum class SubmissionState {
    NEW, CREATED, SUBMITTED,
    /**
     * Withdrawal returns the submission to the not-submitted group.
     */
    CANCELED_BY_AUTHOR;

    companion object {
        /**
         * Any state left out of this list counts as submitted in submitted().
         */
        fun notSubmitted() = listOf(NEW, CREATED, CANCELED_BY_AUTHOR)
    }
}
