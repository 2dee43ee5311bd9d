/*
 * Appends log strings to a size-capped file on the thread of a Handler's Looper.
 * LogFileStrategy.log posts each message to the handler, and WriteHandler resolves the file
 * through MLog.logFileHelper.getLogFile and appends to it. MLog.logFileHelper must be non-null
 * before any constructor or log call, since each one dereferences it.
 */
package com.norrizo.android.common.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter

class LogFileStrategy {
    private val handler: Handler

    constructor(handler: Handler) {
        this.handler = MLog.logFileHelper!!.checkNotNull(handler)
    }

    /**
     * The priority travels as the Message's what field, but WriteHandler ignores it and writes
     * only the string. Messages are handled one at a time in posting order.
     */
    fun log(priority: Int, message: String) {
        MLog.logFileHelper!!.checkNotNull(message)
        handler.sendMessage(handler.obtainMessage(priority, message))
    }

    class WriteHandler(
        looper: Looper,
        folder: String,
        fileName: String,
        maxFileSize: Int
    ) : Handler(
        MLog.logFileHelper!!.checkNotNull(looper)
    ) {
        private val folder: String = MLog.logFileHelper!!.checkNotNull(folder)
        private val fileName: String = MLog.logFileHelper!!.checkNotNull(fileName)
        private val maxFileSize: Int

        init {
            this.maxFileSize = maxFileSize
        }

        /**
         * Each message reopens the file in append mode and closes it. Once the file has reached
         * maxFileSize bytes, it is emptied before the append. For example, with a cap of 1000 and
         * a file of 1000 bytes, the new content becomes the file's first bytes.
         */
        override fun handleMessage(msg: Message) {
            val content = msg.obj as String
            val file: File = MLog.logFileHelper!!.getLogFile(folder, fileName)
            var fileWriter: FileWriter? = null
            try {
                // Start over once the file has reached its size limit
                if (file.exists() && file.length() >= maxFileSize) {
                    PrintWriter(file).close()
                }
                fileWriter = FileWriter(file, true)
                writeLog(fileWriter, content)
                fileWriter.flush()
                fileWriter.close()
            } catch (e: IOException) {
                e.printStackTrace()
                if (fileWriter != null) {
                    try {
                        fileWriter.flush()
                        fileWriter.close()
                    } catch (e1: IOException) {
                        e1.printStackTrace()
                    }
                }
            }
        }

        /**
         * write log
         */
        @Throws(IOException::class)
        private fun writeLog(fileWriter: FileWriter, content: String) {
            MLog.logFileHelper!!.checkNotNull(fileWriter)
            MLog.logFileHelper!!.checkNotNull(content)
            // Appends the content as it is, with no separator added.
            fileWriter.append(content)
        }
    }
}
