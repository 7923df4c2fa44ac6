package com.teltarex.stuiversity.stub

import com.teltarex.stuiversity.api.course.element.model.AttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.CourseElementResponse
import com.teltarex.stuiversity.api.course.element.model.CourseElementType
import com.teltarex.stuiversity.api.course.element.model.CourseElementsSorting
import com.teltarex.stuiversity.api.course.element.model.CourseMaterial
import com.teltarex.stuiversity.api.course.element.model.CourseWork
import com.teltarex.stuiversity.api.course.element.model.CreateLinkRequest
import com.teltarex.stuiversity.api.course.element.model.FileAttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.FileItem
import com.teltarex.stuiversity.api.course.element.model.LinkAttachmentHeader
import com.teltarex.stuiversity.api.course.element.model.LinkAttachmentResponse
import com.teltarex.stuiversity.api.course.element.model.UpdateCourseElementRequest
import com.teltarex.stuiversity.api.course.material.model.CourseMaterialResponse
import com.teltarex.stuiversity.api.course.material.model.CreateCourseMaterialRequest
import com.teltarex.stuiversity.api.course.material.model.UpdateCourseMaterialRequest
import com.teltarex.stuiversity.api.course.topic.RelatedTopicElements
import com.teltarex.stuiversity.api.course.topic.model.CourseTopicResponse
import com.teltarex.stuiversity.api.course.topic.model.CreateCourseTopicRequest
import com.teltarex.stuiversity.api.course.topic.model.ReorderCourseTopicRequest
import com.teltarex.stuiversity.api.course.topic.model.UpdateCourseTopicRequest
import com.teltarex.stuiversity.api.course.work.grade.GradeRequest
import com.teltarex.stuiversity.api.course.work.grade.GradeResponse
import com.teltarex.stuiversity.api.course.work.model.CourseWorkResponse
import com.teltarex.stuiversity.api.course.work.model.CreateCourseWorkRequest
import com.teltarex.stuiversity.api.course.work.model.UpdateCourseWorkRequest
import com.teltarex.stuiversity.api.course.work.submission.model.Author
import com.teltarex.stuiversity.api.course.work.submission.model.SubmissionState
import com.teltarex.stuiversity.api.course.work.submission.model.WorkSubmissionContent
import com.teltarex.stuiversity.api.course.work.submission.model.WorkSubmissionResponse
import com.teltarex.stuiversity.api.course.work.submission.model.submitted
import com.teltarex.stuiversity.api.common.SortOrder
import com.teltarex.stuiversity.api.membership.MembershipErrors
import io.ktor.http.ContentDisposition
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.receive
import io.ktor.server.response.header
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.Route
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.patch
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.route
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.UUID
import kotlinx.serialization.json.Json

/** Course topics, elements (materials and works), their attachments, and submissions of works. */
fun Route.courseRoutes(stub: StubState) = with(stub) {
    fun topicOf(call: ApplicationCall) = topics.found(call.id("topicId"), "COURSE_TOPIC")
    fun courseTopics(courseId: UUID) = topics.values.filter { it.courseId == courseId }.sortedBy { it.order }

    /** Numbers the course's topics 0, 1, 2… in the given order. */
    fun renumber(ordered: List<CourseTopicResponse>) =
        ordered.forEachIndexed { index, topic -> topics[topic.id] = topic.copy(order = index) }

    fun checkTopic(courseId: UUID, topicId: UUID?) =
        topicId?.also { if (topics[it]?.courseId != courseId) fail("COURSE_TOPIC_NOT_FOUND", HttpStatusCode.NotFound) }

    post("/course-topics") {
        val request = call.receive<CreateCourseTopicRequest>()
        val topic = CourseTopicResponse(UUID.randomUUID(), request.courseId, request.name, courseTopics(request.courseId).size)
        topics[topic.id] = topic
        call.respond(HttpStatusCode.Created, topic)
    }
    get("/course-topics") { call.respond(courseTopics(call.id("course_id"))) }
    route("/course-topics/{topicId}") {
        get { call.respond(topicOf(call)) }
        patch {
            val request = call.receive<UpdateCourseTopicRequest>()
            val topic = topicOf(call).also { checkTopic(request.courseId, it.id) }
            topics[topic.id] = topic.copy(name = request.name.orElse(topic.name))
            call.respond(topics.getValue(topic.id))
        }
        put("/order") {
            val topic = topicOf(call)
            val others = courseTopics(topic.courseId) - topic
            val order = call.receive<ReorderCourseTopicRequest>().order.coerceIn(0, others.size)
            renumber(others.take(order) + topic + others.drop(order))
            call.respond(topics.getValue(topic.id))
        }
        delete {
            val topic = topicOf(call)
            val related = call.parameters["elements"]?.let { Json.decodeFromString<RelatedTopicElements>(it) }
                ?: fail("ELEMENTS_REQUIRED")
            elements.values.filter { it.topicId == topic.id }.forEach {
                if (related == RelatedTopicElements.DELETE) elements.remove(it.id) else it.topicId = null
            }
            topics.remove(topic.id)
            renumber(courseTopics(topic.courseId))
            call.respond(HttpStatusCode.NoContent)
        }
    }

    fun Element.response() = CourseElementResponse(
        id, courseId, name, description, topicId, order,
        if (type == CourseElementType.WORK) CourseWork(dueDate, dueTime, maxGrade) else CourseMaterial,
    )
    fun Element.material() = CourseMaterialResponse(id, courseId, name, description, topicId, order)
    fun Element.work() = CourseWorkResponse(id, courseId, name, description, topicId, order, dueDate, dueTime, maxGrade)
    fun nextOrder(courseId: UUID, topicId: UUID?) = elements.values.count { it.courseId == courseId && it.topicId == topicId }

    /** The element of the path's course; with a type, only an element of that type. */
    fun elementOf(call: ApplicationCall, name: String, type: CourseElementType? = null): Element {
        val element = elements[call.id(name)]?.takeIf { it.courseId == call.id("courseId") && (type == null || it.type == type) }
        return element ?: fail("${type ?: "ELEMENT"}_NOT_FOUND", HttpStatusCode.NotFound)
    }
    /** Checked before any change, so a refused update leaves the element as it was. */
    fun Element.checkName(name: String = this.name) = also { if (name.isBlank()) fail("INVALID_${type}_NAME") }

    route("/courses/{courseId}/elements") {
        get {
            val courseId = call.id("courseId")
            val sortings = call.parameters.getAll("sort").orEmpty().map {
                CourseElementsSorting.create(it) ?: fail("INVALID_SORTING")
            }
            var comparator = compareBy<Element> { 0 }
            sortings.forEach { sorting ->
                // No topic sorts before every topic; the topics follow in their course order.
                val byTopic = compareBy<Element> { element -> element.topicId?.let { topics[it]?.order } ?: -1 }
                comparator = comparator.then(if (sorting.order == SortOrder.ASC) byTopic else byTopic.reversed())
            }
            call.respond(elements.values.filter { it.courseId == courseId }.sortedWith(comparator.thenBy { it.order }).map { it.response() })
        }
        get("/{elementId}") { call.respond(elementOf(call, "elementId").response()) }
        patch("/{elementId}") {
            val element = elementOf(call, "elementId")
            val request = call.receive<UpdateCourseElementRequest>()
            val topicId = checkTopic(element.courseId, request.topicId.orElse(element.topicId))
            element.checkName(request.name.orElse(element.name))
            if (topicId != element.topicId) element.order = nextOrder(element.courseId, topicId)
            element.topicId = topicId
            element.name = request.name.orElse(element.name)
            element.description = request.description.orElse(element.description)
            call.respond(element.response())
        }
        delete("/{elementId}") {
            elements.remove(elementOf(call, "elementId").id)
            call.respond(HttpStatusCode.NoContent)
        }
    }

    /** The attachments of the path's element of this type. */
    fun Route.attachmentRoutes(type: CourseElementType) {
        fun ownerOf(call: ApplicationCall) = elementOf(call, "id", type).attachments
        get("/{id}/attachments") { call.respond(headers(ownerOf(call))) }
        post("/{id}/attachments") { call.respond(HttpStatusCode.Created, receiveAttachment(call, ownerOf(call))) }
        delete("/{id}/attachments/{attachmentId}") { deleteAttachment(call, ownerOf(call)) }
    }

    route("/courses/{courseId}/materials") {
        post {
            val courseId = call.id("courseId")
            val request = call.receive<CreateCourseMaterialRequest>()
            val topicId = checkTopic(courseId, request.topicId)
            val material = Element(UUID.randomUUID(), courseId, CourseElementType.MATERIAL, request.name,
                request.description, topicId, nextOrder(courseId, topicId)).checkName()
            elements[material.id] = material
            call.respond(HttpStatusCode.Created, material.material())
        }
        get("/{id}") { call.respond(elementOf(call, "id", CourseElementType.MATERIAL).material()) }
        patch("/{id}") {
            val material = elementOf(call, "id", CourseElementType.MATERIAL)
            val request = call.receive<UpdateCourseMaterialRequest>()
            material.checkName(request.name.orElse(material.name))
            material.name = request.name.orElse(material.name)
            material.description = request.description.orElse(material.description)
            call.respond(material.material())
        }
        attachmentRoutes(CourseElementType.MATERIAL)
    }

    route("/courses/{courseId}/works") {
        post {
            val courseId = call.id("courseId")
            val request = call.receive<CreateCourseWorkRequest>()
            val topicId = checkTopic(courseId, request.topicId)
            val work = Element(UUID.randomUUID(), courseId, CourseElementType.WORK, request.name, request.description,
                topicId, nextOrder(courseId, topicId), request.dueDate, request.dueTime, request.maxGrade).checkName()
            elements[work.id] = work
            call.respond(HttpStatusCode.Created, work.work())
        }
        get("/{id}") { call.respond(elementOf(call, "id", CourseElementType.WORK).work()) }
        patch("/{id}") {
            val work = elementOf(call, "id", CourseElementType.WORK)
            val request = call.receive<UpdateCourseWorkRequest>()
            work.checkName(request.name.orElse(work.name))
            work.name = request.name.orElse(work.name)
            work.description = request.description.orElse(work.description)
            work.dueDate = request.dueDate.orElse(work.dueDate)
            work.dueTime = request.dueTime.orElse(work.dueTime)
            work.maxGrade = request.maxGrade.orElse(work.maxGrade)
            call.respond(work.work())
        }
        attachmentRoutes(CourseElementType.WORK)
    }

    get("/attachments/{id}") {
        val attachment = attachments.found(call.id("id"), "ATTACHMENT")
        val file = attachment.file ?: return@get call.respond(LinkAttachmentResponse(attachment.id, attachment.url!!))
        call.response.header("id", attachment.id.toString())
        call.response.header(
            HttpHeaders.ContentDisposition,
            ContentDisposition.Attachment.withParameter(ContentDisposition.Parameters.FileName, file.name).toString(),
        )
        call.respondBytes(file.bytes)
    }

    /** Every student of the work's course (a member of its scope with the student role) has one. */
    fun submissionsOf(work: Element) = members[work.courseId].orEmpty().filterValues { STUDENT_ROLE in it }.keys.map { student ->
        submissions.values.find { it.work == work && it.studentId == student }
            ?: Submission(UUID.randomUUID(), work, student).also { submissions[it.id] = it }
    }
    fun Submission.response() = WorkSubmissionResponse(
        id, users.found(studentId, "USER").let { Author(it.id, it.firstName, it.surname, it.avatarUrl) },
        state, work.id, WorkSubmissionContent(headers(attachments)), updatedAt, grade,
    )
    fun late(work: Element) = work.dueDate?.let { LocalDateTime.now().isAfter(it.atTime(work.dueTime ?: LocalTime.MAX)) } ?: false

    get("/course-works") {
        val author = call.userId("author_id")
        val late = call.parameters["late"]?.toBooleanStrict()
        val submitted = call.parameters["submitted"]?.toBooleanStrict()
        val works = elements.values.filter { it.type == CourseElementType.WORK }.filter { work ->
            val submission = submissionsOf(work).find { it.studentId == author } ?: return@filter false
            (late == null || late(work) == late) && (submitted == null || submission.response().submitted() == submitted)
        }
        call.respond(works.map { it.work() })
    }

    // The materials of the courses where the author is a student. A material has no due date and no
    // submissions, so the late and submitted filters are not read.
    get("/course-materials") {
        val author = call.userId("author_id")
        val materials = elements.values.filter { it.type == CourseElementType.MATERIAL }
            .filter { STUDENT_ROLE in members[it.courseId]?.get(author).orEmpty() }
        call.respond(materials.map { it.material() })
    }

    route("/courses/{courseId}/works/{workId}/submissions") {
        fun workOf(call: ApplicationCall) = elementOf(call, "workId", CourseElementType.WORK)
        fun submissionOf(call: ApplicationCall) = workOf(call).let { work ->
            submissionsOf(work).find { it.id == call.id("id") } ?: fail("SUBMISSION_NOT_FOUND", HttpStatusCode.NotFound)
        }
        fun Submission.changed(newState: SubmissionState) = apply {
            state = newState
            updatedAt = LocalDateTime.now()
        }.response()

        get { call.respond(submissionsOf(workOf(call)).map { it.response() }) }
        get("/students/{userId}") {
            val student = call.userId("userId")
            val submission = submissionsOf(workOf(call)).find { it.studentId == student }
                ?: fail(MembershipErrors.USER_NOT_EXIST_IN_SCOPE, HttpStatusCode.NotFound)
            call.respond(submission.response())
        }
        get("/{id}") { call.respond(submissionOf(call).response()) }
        post("/{id}/submit") { call.respond(submissionOf(call).changed(SubmissionState.SUBMITTED)) }
        post("/{id}/cancel") { call.respond(submissionOf(call).changed(SubmissionState.CANCELED_BY_AUTHOR)) }
        put("/{id}/grade") {
            val submission = submissionOf(call)
            val value = call.receive<GradeRequest>().value
            if (value !in 0..submission.work.maxGrade) fail("INVALID_GRADE")
            submission.grade = GradeResponse(value, submission.work.courseId, submission.studentId, call.me, submission.id)
            call.respond(submission.response())
        }
        delete("/{id}/grade") {
            submissionOf(call).grade = null
            call.respond(HttpStatusCode.NoContent)
        }
        get("/{id}/attachments") { call.respond(headers(submissionOf(call).attachments)) }
        post("/{id}/attachments") {
            val submission = submissionOf(call)
            val header = receiveAttachment(call, submission.attachments)
            submission.changed(SubmissionState.CREATED)
            call.respond(HttpStatusCode.Created, header)
        }
        delete("/{id}/attachments/{attachmentId}") {
            val submission = submissionOf(call)
            deleteAttachment(call, submission.attachments)
            submission.updatedAt = LocalDateTime.now()
        }
    }
}

fun StubState.header(attachment: Attachment): AttachmentHeader = attachment.file
    ?.let { FileAttachmentHeader(attachment.id, FileItem(it.name, null)) }
    ?: LinkAttachmentHeader(attachment.id, LinkAttachmentResponse(attachment.id, attachment.url!!))

fun StubState.headers(ids: List<UUID>): List<AttachmentHeader> = ids.map { header(attachments.getValue(it)) }

/** Adds a multipart file (upload=file) or a JSON link (upload=link) to the owner's attachments. */
suspend fun StubState.receiveAttachment(call: ApplicationCall, owner: MutableList<UUID>): AttachmentHeader {
    val attachment = if (call.parameters["upload"] == "link") {
        Attachment(UUID.randomUUID(), null, call.receive<CreateLinkRequest>().url)
    } else {
        val (name, bytes) = call.receiveFile() ?: fail("FILE_REQUIRED")
        Attachment(UUID.randomUUID(), Stored(name, bytes), null)
    }
    attachments[attachment.id] = attachment
    owner += attachment.id
    return header(attachment)
}

suspend fun StubState.deleteAttachment(call: ApplicationCall, owner: MutableList<UUID>) {
    val id = call.id("attachmentId")
    if (!owner.remove(id)) fail("ATTACHMENT_NOT_FOUND", HttpStatusCode.NotFound)
    attachments.remove(id)
    call.respond(HttpStatusCode.NoContent)
}
