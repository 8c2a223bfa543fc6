<#ftl output_format="HTML">
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>${site}</title></head>
<body>
<p><@upper text=text/></p>
<p><@demo.hello name=site/></p>
<p>base=${base} themes=${themes} moreQueryOpened=${moreQueryOpened!}</p>
</body>
</html>
